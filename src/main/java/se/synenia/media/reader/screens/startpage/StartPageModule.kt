/*
 * Registers the start page's Koin bindings: one shared refresh channel and two view models whose
 * constructor arguments Koin resolves by type.
 */
package se.synenia.media.reader.screens.startpage

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** What the start page tab resolves. */
val startPageModule = module {
    single { StartPageRefreshes() }
    viewModel { HomePageViewModel(androidContext(), get(), get(), get()) }
    viewModel { StartPageViewModel(get(), get()) }
}
