/*
 * Holds two optional premium label colors as strings, decoded from snake_case JSON keys through
 * kotlinx.serialization.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PodcastConfiguration(
    @SerialName("premium_label_color") val premiumLabelColor: String?,
    @SerialName("premium_label_background_color") val premiumLabelBackgroundColor: String?,
)
