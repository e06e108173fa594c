/*
 * Models a failed bridge reply whose non-null Error payload serializes under the key "error".
 */
package se.synenia.media.reader.web.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class JsBridgeErrorResponse(
    override val type: String?,
    override val requestId: String?,
    @SerialName("error")
    override val payload: Error,
) : JsBridgeMessage<JsBridgeErrorResponse.Error> {
    /**
     * code is required; message may be omitted and then decodes as null.
     */
    @Serializable
    internal data class Error(
        val code: String,
        val message: String? = null,
    )
}
