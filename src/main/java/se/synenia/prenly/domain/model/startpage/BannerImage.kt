/*
 * Describes one serialized banner image, with a size class and a source read from the "src" key;
 * both are null when absent.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerImage(
    @JvmField
    val sizeClass: String? = null,
    @JvmField
    @SerialName("src")
    val source: String? = null
) {
    /**
     * These are the known size-class values, but sizeClass accepts any string.
     */
    companion object {
        const val PHONE_LANDSCAPE: String = "phone-landscape"
        const val PHONE_PORTRAIT: String = "phone-portrait"
        const val TABLET_LANDSCAPE: String = "tablet-landscape"
        const val TABLET_PORTRAIT: String = "tablet-portrait"
    }
}
