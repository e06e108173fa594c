package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Colours of the podcast part, kept as raw strings; absent keys decode to null.
 */
@Serializable
data class PodcastStartPageComponentParams(
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("header_text_color") val headerTextColor: String? = null,
)
