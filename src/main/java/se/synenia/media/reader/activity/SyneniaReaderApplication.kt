package se.synenia.media.reader.activity

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import se.synenia.media.reader.di.appModule
import se.synenia.media.reader.podcastmanager.podcastModule
import se.synenia.media.reader.utils.SnackBarHelper
import timber.log.Timber

class SyneniaReaderApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        SnackBarHelper.register(this)
        startKoin {
            androidContext(this@SyneniaReaderApplication)
            modules(appModule, podcastModule)
        }
    }
}
