/*
 * Writes a Joda DateTime as its toString text and reads it back with DateTime.parse.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.DateTime

/**
 * A Joda DateTime as an ISO 8601 string; the offset in the string is kept when reading.
 */
object DateTimeSerializer : KSerializer<DateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(DateTimeSerializer::class.java.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DateTime) {
        // toString gives ISO 8601 with milliseconds and offset, which DateTime.parse reads back.
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): DateTime {
        // On malformed text DateTime.parse throws IllegalArgumentException, and the decode call
        // passes it on.
        return DateTime.parse(decoder.decodeString())
    }
}
