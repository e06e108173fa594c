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
    @SerialName("episode_name_text_color") val episodeNameTextColor: String? = null,
    @SerialName("text_label_color") val textLabelColor: String? = null,
    @SerialName("description_text_color") val descriptionTextColor: String? = null,
    @SerialName("queue_icon_color") val queueIconColor: String? = null,
    @SerialName("play_icon_color") val playIconColor: String? = null,
    @SerialName("podcasts_link_text_color") val podcastsLinkTextColor: String? = null,
    @SerialName("podcast_episode_background_color") val podcastEpisodeBackgroundColor: String? = null,
    @SerialName("podcast_image_background_color") val podcastImageBackgroundColor: String? = null,
)
