/*
 * Holds button colours read from snake_case JSON keys, and either colour may be null.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ButtonConfiguration(
    @SerialName("button_background_link_color") val backgroundColor: String?,
    @SerialName("button_text_color") val textColor: String?
)
