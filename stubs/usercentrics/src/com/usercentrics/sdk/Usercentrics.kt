/*
 * Stand-in for the Usercentrics consent SDK (com.usercentrics.sdk), which is not served here. It
 * holds only the classes and members the app's UsercentricsCmpModule calls: it keeps each
 * service's consent in SharedPreferences, answers shouldCollectConsent, makes a TC string of the
 * stored choice (not an IAB TCF encoding) and shows a plain two-layer banner (UsercentricsBanner.kt).
 * The services of a settings id, which the SDK fetches from Usercentrics, are held in SETTINGS.
 */
package com.usercentrics.sdk

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.usercentrics.sdk.services.tcf.interfaces.TCFData

data class UsercentricsOptions(val settingsId: String)

data class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

internal class UsercentricsService(val templateId: String, val name: String)

/** The services of each settings id, as the Usercentrics settings service would answer. */
internal val SETTINGS = mapOf(
    "stand-in-settings" to listOf(
        UsercentricsService("stand-in-statistics-service", "Usage statistics"),
        UsercentricsService("stand-in-push-service", "Push notifications"),
    )
)

object Usercentrics {
    private var sdk: UsercentricsSDK? = null
    private var settingsId: String? = null

    val instance: UsercentricsSDK
        get() = sdk ?: throw IllegalStateException("Usercentrics is not ready for settings id $settingsId")

    fun initialize(context: Context, options: UsercentricsOptions) {
        settingsId = options.settingsId
        sdk = SETTINGS[options.settingsId]?.let { services ->
            val preferences = context.getSharedPreferences("usercentrics", Context.MODE_PRIVATE)
            UsercentricsSDK(preferences, options.settingsId, services)
        }
    }

    fun isReady(onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        if (sdk != null) onSuccess() else onFailure(IllegalStateException("No settings for id $settingsId"))
    }
}

class UsercentricsSDK internal constructor(
    private val preferences: SharedPreferences,
    private val settingsId: String,
    internal val services: List<UsercentricsService>,
) {

    /** True until a choice is stored for these settings. */
    fun shouldCollectConsent(): Boolean = preferences.getString(KEY_SETTINGS_ID, null) != settingsId

    /** Each service's consent; a service is refused until the user consents to it. */
    fun getConsents(): List<UsercentricsServiceConsent> = services.map {
        UsercentricsServiceConsent(it.templateId, preferences.getBoolean(KEY_CONSENT + it.templateId, false))
    }

    /** The TC string of the stored choice; empty before any. */
    fun getTCFData(callback: (TCFData) -> Unit) {
        callback(TCFData(preferences.getString(KEY_TC_STRING, "")!!))
    }

    /** Stores the user's choice: the consent of each service by template id (missing ones refused). */
    internal fun saveConsents(consents: Map<String, Boolean>) {
        val choice = services.joinToString(",") { "${it.templateId}=${consents[it.templateId] == true}" }
        val tcString = Base64.encodeToString("$settingsId;${System.currentTimeMillis()};$choice".toByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val editor = preferences.edit().putString(KEY_SETTINGS_ID, settingsId).putString(KEY_TC_STRING, tcString)
        services.forEach { editor.putBoolean(KEY_CONSENT + it.templateId, consents[it.templateId] == true) }
        editor.apply()
    }

    private companion object {
        const val KEY_SETTINGS_ID = "settings_id"
        const val KEY_TC_STRING = "tc_string"
        const val KEY_CONSENT = "consent."
    }
}
