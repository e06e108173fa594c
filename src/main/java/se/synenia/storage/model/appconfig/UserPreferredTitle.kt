/*
 * Models two title display settings under the JSON keys display_type and show_title_name. A custom
 * serializer reads and writes the display type as a plain string id.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class UserPreferredTitle(
    @SerialName("display_type")
    val displayType: DisplayType,
    @SerialName("show_title_name")
    val showTitleName: Boolean
) {
    @Serializable(with = DisplayType.Serializer::class)
    enum class DisplayType (val id:String) {
        List(id = "list"),
        Grid(id = "grid");

        /**
         * Encodes each DisplayType as its id string instead of the constant name, so the JSON
         * holds "list" or "grid".
         */
        object Serializer : KSerializer<DisplayType> {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(Serializer::class.java.name, PrimitiveKind.STRING)

            override fun serialize(encoder: Encoder, value: DisplayType) {
                encoder.encodeString(value.id)
            }

            override fun deserialize(decoder: Decoder): DisplayType {
                val id = decoder.decodeString()
                // An unknown id falls back to List instead of failing. For example, "table"
                // decodes as List, and so does "Grid", because matching is case-sensitive.
                return DisplayType.entries.firstOrNull {
                    it.id == id
                } ?: DisplayType.List
            }
        }
    }
}
