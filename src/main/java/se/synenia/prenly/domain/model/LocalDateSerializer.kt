/*
 * Converts Joda LocalDate values to and from one string, so kotlinx.serialization can read dates
 * such as an episode's publication date.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.LocalDate

/**
 * A Joda LocalDate as an ISO 8601 date string such as "2024-01-31".
 */
object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(LocalDateSerializer::class.java.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDate) {
        // LocalDate's toString gives the ISO form, e.g. "2024-01-31", which parse below reads
        // back.
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): LocalDate {
        // A string that is not an ISO date makes parse throw, failing the whole decode.
        return LocalDate.parse(decoder.decodeString())
    }
}
