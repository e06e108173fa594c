package se.synenia.media.reader.screens.settings

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import se.synenia.media.reader.pushmessages.PrenlyNotificationPermissionContract
import unnamed.ErrorLogger

/** What the settings tab and the screens it opens resolve. */
val settingsModule = module {
    viewModel { SettingsViewModel(androidContext()) }
    factory { PrenlyNotificationPermissionContract() }
    single { ErrorLogger() }
}
