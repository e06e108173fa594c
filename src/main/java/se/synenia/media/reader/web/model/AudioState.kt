/*
 * Reports an audio item's status and queue flag as outgoing bridge data. Kotlin code holds the id
 * in internal form, while the nested serializer rewrites it to external form on encode and back on
 * decode, so the JSON carries the external id.
 */
package se.synenia.media.reader.web.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class AudioState(
    @Serializable(with = AudioIdSerializer::class)
    val id: String,
    val status: String,
    val queued: Boolean,
) : JsBridgeOutData {

    object AudioIdSerializer : KSerializer<String> {
        /**
         * A primitive string descriptor keeps the id a plain JSON string.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(AudioIdSerializer::class.java.name, PrimitiveKind.STRING)

        override fun deserialize(decoder : Decoder): String {
            return audioIdToInternal(decoder.decodeString())
        }

        override fun serialize(encoder : Encoder, value: String) {
            encoder.encodeString(audioIdToExternal(value))
        }
    }
}
