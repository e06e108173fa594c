package se.synenia.media.reader.di

import org.koin.dsl.module

/** The app's own Koin module: what the app's screens and services resolve. */
val appModule = module {
}
