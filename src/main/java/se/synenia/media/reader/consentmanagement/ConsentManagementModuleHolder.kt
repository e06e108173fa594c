package se.synenia.media.reader.consentmanagement

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable

/**
 * Stop-gap of the settings issue until the consent issue joins consent management: no consent
 * module runs, so the settings' consent row stays hidden.
 */
object ConsentManagementModuleHolder {
    @JvmStatic
    fun isCmpEnabled(): Boolean = false

    @JvmStatic
    fun displayCmpSettingsDialog(activity: FragmentActivity) = Unit

    @JvmStatic
    fun subscribeForConsentModuleStatusChanges(): Observable<Unit> = Observable.empty()
}
