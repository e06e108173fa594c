package se.synenia.media.reader.config

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.AppVariantConfig

/** The build's [AppVariantConfig], for code that Koin does not create. */
object AppVariantConfigProvider : KoinComponent {
    fun getConfig(): AppVariantConfig = get()
}
