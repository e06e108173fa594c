/*
 * Adapts the Usercentrics SDK to ConsentManagementModule. The constructor starts the SDK with the
 * configured settings id. Once the SDK is ready, it caches the TCF string and emits INITIALIZED,
 * or emits ERROR if readiness fails. Consent checks map an app feature to service template ids
 * through the config and require each of those services to have a granted consent in the SDK. The
 * banner methods show the first or second layer and, after a real interaction, refresh the cached
 * TCF string and emit CONSENTS_CHANGED. That cached string is held in an AtomicReference written
 * from SDK callbacks and is reported as the security signature.
 */
package se.synenia.media.reader.consentmanagement

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.GeneralStyleSettings
import com.usercentrics.sdk.PopupPosition
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsLayout
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsUserInteraction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference
import se.synenia.media.reader.R
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.UsercentricsCmp
import timber.log.Timber

class UsercentricsCmpModule(
    application: Application,
    val config: UsercentricsCmp.Config,
) : ConsentManagementModule {

    /**
     * PublishSubject drops events sent before a subscription, so a subscriber arriving after
     * INITIALIZED never sees it.
     */
    private val cmpUpdatesStream = PublishSubject.create<ConsentManagementModule.CmpModuleStatus>()
    /**
     * Stays null until the first getTCFData callback.
     */
    private val tcString = AtomicReference<String?>()

    init {
        // If initialize throws synchronously, the exception is only logged, isReady is never
        // registered, and no status is emitted.
        try {
            val options = UsercentricsOptions(
                settingsId = config.settingsId
            )
            Usercentrics.initialize(application.applicationContext, options)
            Usercentrics.isReady({
                Usercentrics.instance.getTCFData { tcfData ->
                    tcString.set(tcfData.tcString)
                    cmpUpdatesStream.onNext(ConsentManagementModule.CmpModuleStatus.INITIALIZED)
                }
            }, {
                cmpUpdatesStream.onNext(ConsentManagementModule.CmpModuleStatus.ERROR)
                Timber.e(it)
            })
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun shouldDisplayConsentIntroDialog(): Boolean {
        return try {
            // Any exception, such as an uninitialized SDK, yields false, so the intro dialog is
            // not shown.
            Usercentrics.instance.shouldCollectConsent()
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    /**
     * The purposes list is checked only for emptiness, and its contents never affect the result.
     * For example, a feature mapped to services a and b where only a is granted returns false.
     */
    override fun hasConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Boolean {
        val serviceIds = config.serviceIdsByFeature[feature] ?: emptyList()

        if (serviceIds.isEmpty() || purposes.isEmpty()) {
            return false
        }

        // Each service check fetches the SDK consent list again.
        for (serviceId in serviceIds) {
            if (!hasConsentForService(serviceId = serviceId)) return false
        }
        return true
    }

    /**
     * Follows the same rules as hasConsentFor but also explains the result. For example, services
     * that are all consented plus an empty purposes list give (false, "all services consented, no
     * purpose mapped to feature"), joined with the default ", ".
     */
    override fun debugConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Pair<Boolean, String> {

        val info = mutableListOf<String>()
        var consent = false

        val serviceIds = config.serviceIdsByFeature[feature] ?: emptyList()
        if (serviceIds.isNotEmpty()) {
            val missedServices = serviceIds.mapNotNull { serviceId ->
                if (hasConsentForService(serviceId = serviceId)) return@mapNotNull null
                serviceId
            }
            consent = missedServices.isEmpty()
            if (missedServices.isEmpty()) {
                info += "all services consented"
            } else {
                info += "services not enabled: ${missedServices.joinToString(",", "[", "]")}"
            }
        } else {
            info += "no service mapped to feature"
        }

        if (purposes.isEmpty()) {
            info += "no purpose mapped to feature"
            consent = false
        }

        return Pair(consent, info.joinToString())
    }

    private fun hasConsentForService(serviceId: String): Boolean {
        // A service counts as consented only if some entry with that templateId has status true.
        return Usercentrics.instance.getConsents()
            .any { consent -> consent.status && consent.templateId == serviceId }
    }

    override fun getConsentReport(): ConsentManagementReport {
        // If a templateId appears more than once, associate keeps the last entry's status.
        val consents = Usercentrics.instance.getConsents().associate {
            it.templateId to it.status
        }
        return ConsentManagementReport(
            type = "usercentrics",
            version = null,
            consents = consents,
            contents = null,
            securitySignature = tcString.get()
        )
    }

    override fun displayCmpIntroDialog(activity: FragmentActivity) {
        // Tablets get a centered popup, and other devices get the full-screen layout.
        val layout = if (activity.resources.getBoolean(R.bool.isTablet)) {
            UsercentricsLayout.Popup(PopupPosition.CENTER)
        } else {
            UsercentricsLayout.Full
        }
        val settings = BannerSettings(
            generalStyleSettings = GeneralStyleSettings(),
            firstLayerStyleSettings = FirstLayerStyleSettings(layout = layout)
        )
        UsercentricsBanner(activity, settings).showFirstLayer { result ->
            val userInteraction = result?.userInteraction
            // A null result or NO_INTERACTION leaves both the cached string and the stream
            // untouched.
            if (userInteraction != null && userInteraction != UsercentricsUserInteraction.NO_INTERACTION) {
                Usercentrics.instance.getTCFData { tcf ->
                    tcString.set(tcf.tcString)
                    cmpUpdatesStream.onNext(ConsentManagementModule.CmpModuleStatus.CONSENTS_CHANGED)
                }
            }
        }
    }

    override fun displayCmpSettingsDialog(activity: FragmentActivity) {
        UsercentricsBanner(activity).showSecondLayer { result ->
            val userInteraction = result?.userInteraction
            // Handles the result the same way as the first layer, so closing without interaction
            // emits nothing.
            if (userInteraction != null && userInteraction != UsercentricsUserInteraction.NO_INTERACTION) {
                Usercentrics.instance.getTCFData { tcf ->
                    tcString.set(tcf.tcString)
                    cmpUpdatesStream.onNext(ConsentManagementModule.CmpModuleStatus.CONSENTS_CHANGED)
                }
            }
        }
    }

    override fun subscribeForCmpStatusChanges(): Observable<ConsentManagementModule.CmpModuleStatus> {
        return cmpUpdatesStream.hide()
    }

    /**
     * Returns true only for a UsercentricsCmp whose settingsId equals the one this module was
     * built with.
     */
    override fun <C : Cmp> matchesConfiguration(config: C): Boolean {
        return config is UsercentricsCmp &&
            this.config.settingsId == config.config.settingsId
    }
}
