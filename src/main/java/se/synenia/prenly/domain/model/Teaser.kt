package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/**
 * A short text promoting content in an issue; an absent title decodes to null.
 */
@Serializable
data class Teaser(
    val title: String? = null
)
