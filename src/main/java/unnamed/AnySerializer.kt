/*
 * Converts plain Kotlin values to and from JsonElement trees, recursing through maps and lists. It
 * hands each tree to the Json encoder or decoder, and any other format throws.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Reads any JSON value into plain Kotlin values: null, Boolean, Int (Long or Double when it does
 * not fit), String, List and Map. Works only with the Json format.
 */
object AnySerializer : KSerializer<Any?> {
    /**
     * Borrows JsonElement's descriptor, so the schema is any JSON value.
     */
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any?) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("AnySerializer can only be used with Json")
        jsonEncoder.encodeJsonElement(toJsonElement(value))
    }

    override fun deserialize(decoder: Decoder): Any? {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("AnySerializer can only be used with Json")
        return fromJsonElement(jsonDecoder.decodeJsonElement())
    }

    /**
     * Map keys become strings through toString, so mapOf(1 to true) writes {"1":true}. A value of
     * any other type, such as a Char, throws.
     */
    private fun toJsonElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { (key, item) -> key.toString() to toJsonElement(item) })
        is Iterable<*> -> JsonArray(value.map { toJsonElement(it) })
        is Array<*> -> JsonArray(value.map { toJsonElement(it) })
        else -> throw SerializationException("Can't serialize ${value::class} as a JSON value")
    }

    private fun fromJsonElement(element: JsonElement): Any? = when (element) {
        // Matched first because JsonNull is also a JsonPrimitive; otherwise the primitive branch
        // would return the text null.
        JsonNull -> null
        is JsonObject -> element.mapValues { fromJsonElement(it.value) }
        is JsonArray -> element.map { fromJsonElement(it) }
        is JsonPrimitive -> if (element.isString) {
            // A quoted value stays a String, so "42" isn't read as a number.
            element.content
        } else {
            // Booleans are tried first, then the narrowest number type: 42 gives Int, 3000000000
            // gives Long and 1.5 gives Double.
            element.booleanOrNull ?: element.intOrNull ?: element.longOrNull ?: element.doubleOrNull ?: element.content
        }
    }
}
