package se.synenia.storage.model.startpage

import kotlinx.serialization.Serializable

/**
 * Params of the articles part; a missing titles key decodes to an empty list.
 */
@Serializable
data class ArticlesParams(
    val titles: List<Int> = emptyList(),
)
