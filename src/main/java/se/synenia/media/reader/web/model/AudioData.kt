/*
 * Holds an audio item decoded from JSON, with snake_case keys mapped onto properties by
 * SerialName.
 */
package se.synenia.media.reader.web.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AudioData(
    @SerialName("id") private val extId: String,
    @SerialName("audio_url") val audioUrl: String,
    @SerialName("image_url") val imageUrl: String?,
    val title: String,
    val description: String,
    val duration: Int,
) : JsBridgeRequestData {
    /**
     * Recomputed from the raw external id on each read, not stored.
     */
    val id get() = audioIdToInternal(extId)
}
