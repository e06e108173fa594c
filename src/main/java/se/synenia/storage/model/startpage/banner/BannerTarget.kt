package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The target defining what action to run for navigation.
 */
@Serializable
@JsonClassDiscriminator("type")
sealed interface BannerTarget {
    /**
     * Implementations return the same string that appears in the JSON "type" field.
     */
    val targetName: String
}
