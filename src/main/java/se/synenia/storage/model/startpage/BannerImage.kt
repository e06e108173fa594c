/*
 * Serializable banner image, where the JSON key "src" fills source and both fields are optional.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerImage(val sizeClass: String? = null, @SerialName("src") val source: String? = null)
