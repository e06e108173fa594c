/*
 * Sealed serializable base for statistics modules; when decoding JSON, the value under the "type"
 * key picks the concrete subclass.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed interface StatisticsModule {
    val type: String
}
