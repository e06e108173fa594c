package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An article's image; JSON key "src" fills source, and an absent key leaves it null.
 */
@Serializable
data class ImageData(
    @SerialName("src")
    val source: String? = null
)
