/*
 * Sets up the process when it starts: debug logging, the snack bar helper's lifecycle hooks, every
 * Koin module the app uses, then deletion of expired issues through Dispatch. Its companion keeps
 * one random id per installation.
 */
package se.synenia.media.reader.activity

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import com.velrotor.reader.login.loginModule
import java.util.UUID
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import se.synenia.media.reader.app.upgrade.upgradeModule
import se.synenia.media.reader.consentmanagement.consentModule
import se.synenia.media.reader.di.appModule
import se.synenia.media.reader.podcastmanager.podcastModule
import se.synenia.media.reader.screens.articlereader.readerModule
import se.synenia.media.reader.screens.settings.settingsModule
import se.synenia.media.reader.screens.startpage.startPageModule
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.StorageUtils
import timber.log.Timber

class SyneniaReaderApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        registerActivityLifecycleCallbacks(SnackBarHelper)
        // loginModule creates ContextHolder at start, so Koin must start here, before any
        // activity, for the holder to see the first activity resumed.
        startKoin {
            androidContext(this@SyneniaReaderApplication)
            modules(appModule, consentModule, loginModule, upgradeModule, readerModule, startPageModule, settingsModule, podcastModule)
        }
        Dispatch.async.bg { StorageUtils.deleteExpiredIssues() }
    }

    companion object {
        private const val KEY_DEVICE_UUID = "device_uuid"

        /** A random id of this installation, made on first use and kept in the default preferences. */
        @JvmStatic
        fun getDeviceUuidString(): String {
            // Takes the context from Koin, so this works only after startKoin has run in onCreate.
            val prefs = PreferenceManager.getDefaultSharedPreferences(GlobalContext.get().get<Context>())
            // The first call stores a new UUID with apply; the write to disk is asynchronous, but
            // later reads in this process see the value at once.
            return prefs.getString(KEY_DEVICE_UUID, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE_UUID, it).apply() }
        }
    }
}
