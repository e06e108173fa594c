/*
 * Wraps a single external audio id from a bridge request, exposing its internal form through id.
 */
package se.synenia.media.reader.web.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AudioId(
    @SerialName("id") private val extId: String,
) : JsBridgeRequestData {
    val id get() = audioIdToInternal(extId)
}
