package se.synenia.media.reader.web.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

/**
 * Data the app sends to the web page as a response payload. It is written as the concrete type's
 * own JSON object, with no type key added.
 */
@Serializable(JsBridgeOutDataSerializer::class)
sealed interface JsBridgeOutData

// Writes each value with its own class's serializer; out data is only sent, so reading fails.
internal object JsBridgeOutDataSerializer :
    JsonContentPolymorphicSerializer<JsBridgeOutData>(JsBridgeOutData::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<JsBridgeOutData> {
        throw SerializationException("JsBridgeOutData is only sent to the web page, never read")
    }
}
