/*
 * Contract for one consent platform: the holder creates a module from the app config, then asks it
 * about consent, its dialogs and its status.
 */
package se.synenia.media.reader.consentmanagement

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import se.synenia.prenly.domain.consentmanagement.Cmp

/** A consent management platform's module: its dialogs and the user's consents. */
interface ConsentManagementModule {

    enum class CmpModuleStatus { INITIALIZED, CONSENTS_CHANGED, ERROR }

    fun shouldDisplayConsentIntroDialog(): Boolean

    fun hasConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Boolean

    fun debugConsentFor(feature: Cmp.Feature, purposes: List<Cmp.Purpose>): Pair<Boolean, String>

    fun getConsentReport(): ConsentManagementReport

    fun displayCmpIntroDialog(activity: FragmentActivity)

    fun displayCmpSettingsDialog(activity: FragmentActivity)

    fun subscribeForCmpStatusChanges(): Observable<CmpModuleStatus>

    /**
     * The holder asks this on each config load and keeps the existing module when it returns true.
     */
    fun <C : Cmp> matchesConfiguration(config: C): Boolean
}
