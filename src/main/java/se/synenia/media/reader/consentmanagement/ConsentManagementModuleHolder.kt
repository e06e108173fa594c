package se.synenia.media.reader.consentmanagement

import android.app.Application
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.koin.androidApplication
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.dsl.module
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.UsercentricsCmp
import se.synenia.storage.model.appconfig.CmpStorageModel

/**
 * Holds the consent module of the app config's cmp (a Koin single, one per app run) and hands its
 * statuses on. Callers use the companion's functions.
 */
class ConsentManagementModuleHolder(private val application: Application) {

    private val statusStream = PublishSubject.create<ConsentManagementModule.CmpModuleStatus>()
    private val moduleStatus = SerialDisposable()
    private var cmp: Cmp? = null
    private var module: ConsentManagementModule? = null

    companion object : KoinComponent {
        private val holder: ConsentManagementModuleHolder get() = get()

        /**
         * Called once the app config is loaded: creates the module for its cmp (keeping the one
         * that already matches it) and shows the intro dialog while consent is still to be collected.
         */
        @JvmStatic
        fun onAppConfigLoaded(activity: FragmentActivity, cmpStorageModel: CmpStorageModel?) {
            val holder = holder
            val cmp = cmpStorageModel?.toDomainCmp()
            holder.cmp = cmp
            if (cmp == null || holder.module?.matchesConfiguration(cmp) != true) {
                holder.module = when (cmp) {
                    is UsercentricsCmp -> UsercentricsCmpModule(holder.application, cmp.config)
                    else -> null
                }
                holder.moduleStatus.set(holder.module?.subscribeForCmpStatusChanges()?.subscribe(holder.statusStream::onNext))
            }
            holder.module?.let { module ->
                if (module.shouldDisplayConsentIntroDialog()) module.displayCmpIntroDialog(activity)
            }
        }

        @JvmStatic
        fun isCmpEnabled(): Boolean = holder.module != null

        @JvmStatic
        fun displayCmpSettingsDialog(activity: FragmentActivity) {
            holder.module?.displayCmpSettingsDialog(activity)
        }

        @JvmStatic
        fun subscribeForConsentModuleStatusChanges(): Observable<ConsentManagementModule.CmpModuleStatus> =
            holder.statusStream.hide()

        /** Whether the user consented to the feature; false while no consent module runs. */
        @JvmStatic
        fun hasConsentFor(feature: Cmp.Feature): Boolean {
            val holder = holder
            val module = holder.module ?: return false
            return module.hasConsentFor(feature, holder.cmp?.purposesByFeature?.get(feature).orEmpty())
        }
    }
}

val consentModule = module {
    single { ConsentManagementModuleHolder(androidApplication()) }
}
