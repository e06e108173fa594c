/*
 * Part of the Usercentrics SDK stand-in (see Usercentrics.kt): the consent banner as two plain
 * dialogs. The first layer offers Accept all, Deny all and More; the second layer (More, or the
 * app's consent settings) has a switch per service and Save. Each stores the choice it makes.
 */
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch

enum class UsercentricsUserInteraction { ACCEPT_ALL, DENY_ALL, GRANULAR, NO_INTERACTION }

data class UsercentricsConsentUserResponse(val userInteraction: UsercentricsUserInteraction)

enum class PopupPosition { CENTER }

sealed class UsercentricsLayout {
    object Full : UsercentricsLayout()
    data class Popup(val position: PopupPosition) : UsercentricsLayout()
}

class GeneralStyleSettings

data class FirstLayerStyleSettings(val layout: UsercentricsLayout? = null)

data class BannerSettings(
    val generalStyleSettings: GeneralStyleSettings? = null,
    val firstLayerStyleSettings: FirstLayerStyleSettings? = null,
)

class UsercentricsBanner(private val context: Context, private val settings: BannerSettings? = null) {

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val sdk = Usercentrics.instance
        fun decideAll(consent: Boolean, interaction: UsercentricsUserInteraction) {
            sdk.saveConsents(sdk.services.associate { it.templateId to consent })
            callback(UsercentricsConsentUserResponse(interaction))
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(TITLE)
            .setMessage("We and our partners use services for usage statistics and push notifications. " +
                "You choose which of them may process your data; change it at any time in the settings.")
            .setCancelable(false)
            .setPositiveButton("Accept all") { _, _ -> decideAll(true, UsercentricsUserInteraction.ACCEPT_ALL) }
            .setNegativeButton("Deny all") { _, _ -> decideAll(false, UsercentricsUserInteraction.DENY_ALL) }
            .setNeutralButton("More") { _, _ -> showSecondLayer(callback) }
            .show()
        // In this stub only the Full layout changes the dialog, stretching it over the window; a
        // Popup layout and its position, and the general style settings, have no effect here,
        // unlike the Usercentrics SDK, whose banner takes its layout and styling from these
        // settings.
        if (settings?.firstLayerStyleSettings?.layout == UsercentricsLayout.Full) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val sdk = Usercentrics.instance
        val consents = sdk.getConsents().associate { it.templateId to it.status }
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, 0)
        }
        val switches = sdk.services.map { service ->
            Switch(context).apply {
                text = service.name
                tag = service.templateId
                isChecked = consents[service.templateId] == true
                list.addView(this)
            }
        }
        AlertDialog.Builder(context)
            .setTitle(TITLE)
            .setView(list)
            .setPositiveButton("Save") { _, _ ->
                sdk.saveConsents(switches.associate { it.tag as String to it.isChecked })
                callback(UsercentricsConsentUserResponse(UsercentricsUserInteraction.GRANULAR))
            }
            .setOnCancelListener { callback(UsercentricsConsentUserResponse(UsercentricsUserInteraction.NO_INTERACTION)) }
            .show()
    }

    private companion object {
        const val TITLE = "Privacy settings"
    }
}
