/*
 * Holds one start-page banner decoded with kotlinx.serialization: a list of images, plus a target
 * and alt text that may be null.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.synenia.prenly.domain.model.startpage.BannerImage

@Serializable
data class BannerParams(
    @SerialName(JSON_IMAGES)
    @JvmField
    val images: List<BannerImage>,
    @SerialName(JSON_TARGET)
    @JvmField
    val target: BannerTarget?,
    @SerialName(JSON_IMAGE_ALT_TEXT)
    @JvmField
    val altText: String?
) {
    /**
     * Key names used in the JSON for the three properties above.
     */
    companion object {
        private const val JSON_IMAGES = "images"
        private const val JSON_IMAGE_ALT_TEXT = "image_alt_text"
        private const val JSON_TARGET = "target"
    }
}
