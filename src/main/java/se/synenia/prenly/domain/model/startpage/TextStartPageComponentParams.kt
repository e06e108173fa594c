package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The text part's header and body, and its colours kept as raw strings; absent keys decode to
 * null.
 */
@Serializable
data class TextStartPageComponentParams(
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("header_text_color") val textColorHeader: String? = null,
    @SerialName("body_text_color") val textColorBody: String? = null,
    val header: String? = null,
    val body: String? = null,
)
