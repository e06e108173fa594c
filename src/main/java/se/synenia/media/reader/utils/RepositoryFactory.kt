package se.synenia.media.reader.utils

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.model.Repository

/** The content API client, for code that Koin does not create. */
object RepositoryFactory : KoinComponent {
    @JvmStatic
    fun obtainRepo(): Repository = get()
}
