package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.synenia.storage.model.startpage.BannerImage

/**
 * The banner params for the image.
 *
 * @property images List of [BannerImage]s that are available.
 * @property altText The accessibility text used to describe the image.
 * @property target The action that will be triggered if the image is pressed.
 */
@Serializable
data class BannerParams(
    @SerialName(JSON_IMAGES) val images: List<BannerImage>,
    @SerialName(JSON_TARGET) val target: BannerTarget? = null,
    @SerialName(JSON_IMAGE_ALT_TEXT) val altText: String? = null,
) {

    companion object {
        private const val JSON_IMAGES = "images"
        private const val JSON_TARGET = "target"
        /**
         * The JSON key is "image_alt_text", not "alt_text". Missing "images" fails decoding, while
         * missing target or alt text decode as null.
         */
        private const val JSON_IMAGE_ALT_TEXT = "image_alt_text"
    }
}
