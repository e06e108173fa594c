package se.synenia.media.reader.utils

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.net.ConfigurationRepository

/** The app config, for code that Koin does not create. */
object ConfigurationRepositoryFactory : KoinComponent {
    @JvmStatic
    fun getRepo(): ConfigurationRepository = get()
}
