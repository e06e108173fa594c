package se.synenia.media.reader.database

import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.model.Title

/** The app config's titles by id. Blocks: call it off the main thread. */
object TitleCache {
    @JvmStatic
    fun getTitles(): Map<Int, Title> =
        ConfigurationRepositoryFactory.getRepo().titles.blockingGet().associateBy { it.id }
}
