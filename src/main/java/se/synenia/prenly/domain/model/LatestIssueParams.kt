package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Params of the latest-issue header; a missing titles key decodes to an empty list.
 */
@Serializable
data class LatestIssueParams(
    val titles: List<Int> = emptyList(),
    @SerialName("primary_text_color") val primaryTextColor: String? = null,
    @SerialName("secondary_text_color") val secondaryTextColor: String? = null,
    @SerialName("button_background_color") val buttonBackroundColor: String? = null,
    @SerialName("button_text_color") val buttonTextColor: String? = null,
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("description_background_color") val descriptionBackgroundColor: String? = null
) {
    companion object {
        // Builds params from a raw component map; a null map or missing titles gives no titles.
        fun fromMap(map: Map<String, Any?>?): LatestIssueParams {
            return LatestIssueParams((map?.get("titles") as? List<Int>).orEmpty())
        }
    }
}
