/*
 * Chooses the concrete NotificationDestinationTarget deserializer by looking at which top-level
 * key the JSON object carries, before any field is decoded.
 */
package se.synenia.media.reader.pushmessages.entity

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

// Picks the target type from which key the JSON object contains.
internal object NotificationDestinationTargetSerializer :
    JsonContentPolymorphicSerializer<NotificationDestinationTarget>(NotificationDestinationTarget::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<NotificationDestinationTarget> {
        return when {
            // deeplink_url is checked first, so an object holding both deeplink_url and custom_tab
            // decodes as Deeplink. jsonObject throws if the element is not a JSON object.
            NotificationDestinationTarget.Deeplink.NAME_DEEPLINK_URL in element.jsonObject ->
                NotificationDestinationTarget.Deeplink.serializer()

            NotificationDestinationTarget.CustomTab.NAME_CUSTOM_TAB in element.jsonObject ->
                NotificationDestinationTarget.CustomTab.serializer()

            else -> throw SerializationException("Can't determine a serializer for the JSON")
        }
    }
}
