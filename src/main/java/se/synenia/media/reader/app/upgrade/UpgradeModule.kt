package se.synenia.media.reader.app.upgrade

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The forced upgrade: Play's update manager (tests put the library's FakeAppUpdateManager in its
 * place) and the app's upgrade manager over it, made for the activity that runs the update flow.
 */
val upgradeModule = module {
    single<AppUpdateManager> { AppUpdateManagerFactory.create(androidContext()) }
    factory<AppUpgradeManager> { (activity: Activity) -> SyneniaUpgradeManager(activity, get()) }
}
