package se.synenia.media.reader.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import se.synenia.media.reader.net.ConfigurationRepository
import se.synenia.media.reader.net.HttpRepository
import se.synenia.media.reader.thread.EventBus
import se.synenia.prenly.domain.model.Repository

/** The app's own Koin module: what the app's screens and services resolve. */
val appModule = module {
    single { HttpRepository(androidContext()) } bind Repository::class
    single { ConfigurationRepository(get()) }
    single { EventBus() }
}
