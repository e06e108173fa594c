package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Absent keys give no titles and an issueLimit of 0. size is never read from JSON; only fromMap
 * sets it.
 */
@Serializable
data class CarouselStartPageComponentParams(
    val titles: List<Int> = emptyList(),
    @SerialName("issue_limit") val issueLimit: Int = 0,
    @Transient val size: CarouselSize? = null,
    @SerialName("header_text_color") val textColorHeader: String? = null,
    @SerialName("description_text_color") val textColorDescription: String? = null,
    @SerialName("cell_text_color") val textColorCell: String? = null,
    @SerialName("cell_header_text_color") val textColorCellHeader: String? = null,
    @SerialName("cell_subheader_text_color") val textColorCellSubheader: String? = null,
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("cell_background_color") val backgroundColorCell: String? = null
) {
    companion object {
        // Builds params from a raw component map; size must be a CarouselSize name such as "large".
        fun fromMap(map: Map<String, Any?>?, size: String? = null): CarouselStartPageComponentParams {
            return CarouselStartPageComponentParams(
                (map?.get("titles") as? List<Int>).orEmpty(),
                (map?.get("issue_limit") as? Number)?.toInt() ?: 0,
                size?.let { CarouselSize.valueOf(it) }
            )
        }
    }
}
