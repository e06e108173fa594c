package se.synenia.media.reader.activity

import android.app.Application
import com.velrotor.reader.login.loginModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import se.synenia.media.reader.consentmanagement.consentModule
import se.synenia.media.reader.app.upgrade.upgradeModule
import se.synenia.media.reader.di.appModule
import se.synenia.media.reader.screens.articlereader.readerModule
import se.synenia.media.reader.screens.startpage.startPageModule
import se.synenia.media.reader.utils.SnackBarHelper
import timber.log.Timber

class SyneniaReaderApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        registerActivityLifecycleCallbacks(SnackBarHelper)
        startKoin {
            androidContext(this@SyneniaReaderApplication)
            modules(appModule, consentModule, loginModule, upgradeModule, readerModule, startPageModule)
        }
    }
}
