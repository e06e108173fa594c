/*
 * Models a successful bridge reply whose payload serializes under the key "data"; type, requestId
 * and payload may each be null.
 */
package se.synenia.media.reader.web.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class JsBridgeDataResponse(
    override val type: String?,
    override val requestId: String?,
    @SerialName("data")
    override val payload: JsBridgeOutData?,
) : JsBridgeMessage<JsBridgeOutData>
