/*
 * Sealed, serializable contract for stored Cmp settings, where JSON decoding picks the concrete
 * subtype from the "type" field.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed interface CmpStorageModel {
    val type: String
    val featureByPurpose: FeatureByPurpose
    val versionHash: String
}
