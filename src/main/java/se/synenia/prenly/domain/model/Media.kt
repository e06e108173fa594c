package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/**
 * A reference to a media file, such as an issue thumbnail, by its id.
 */
@Serializable
data class Media(
    val id: String
)
