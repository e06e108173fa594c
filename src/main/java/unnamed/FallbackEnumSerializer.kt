package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

/**
 * Reads an enum by its serial name like [serializer] does, but a name that matches no entry gives
 * [default] instead of throwing.
 */
open class FallbackEnumSerializer<T : Enum<T>>(
    serialName: String,
    private val serializer: KSerializer<T>,
    private val default: T
) : KSerializer<T> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) {
        serializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): T {
        val name = decoder.decodeString()
        return runCatching {
            Json.decodeFromJsonElement(serializer, JsonPrimitive(name))
        }.getOrDefault(default)
    }
}
