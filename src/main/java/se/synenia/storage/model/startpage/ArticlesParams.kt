package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Params of the articles part; a missing titles key decodes to an empty list.
 */
@Serializable
data class ArticlesParams(
    val titles: List<Int> = emptyList(),
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("header_text_color") val headerTextColor: String? = null,
    @SerialName("description_text_color") val descriptionTextColor: String? = null,
    @SerialName("article_heading_text_color") val articleHeadingTextColor: String? = null,
    @SerialName("article_excerpt_text_color") val articleExcerptTextColor: String? = null,
    @SerialName("article_label_text_color") val articleLabelTextColor: String? = null,
    @SerialName("play_all_button_text_color") val playAllButtonTextColor: String? = null,
    @SerialName("play_icon_color") val playIconColor: String? = null,
    @SerialName("queue_icon_color") val queueIconColor: String? = null,
    @SerialName("article_background_color") val articleBackgroundColor: String? = null,
    @SerialName("article_image_background_color") val articleImageBackgroundColor: String? = null,
)
