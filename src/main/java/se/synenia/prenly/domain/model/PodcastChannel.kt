package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/** A podcast channel of the content API; [episodes] only when fetched by its id. */
@Serializable
data class PodcastChannel(
    val id: String,
    val title: String,
    val publication: String = "",
    val description: String = "",
    val image: String? = null,
    val premium: Boolean = false,
    val episodes: List<PodcastEpisode> = emptyList(),
)
