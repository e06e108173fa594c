/*
 * Holds optional background, primary and secondary color strings decoded from snake_case JSON
 * keys, each null when its key is absent.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
 data class StartPageColorParams (
    @SerialName("background_color")    val backgroundColor   : String? = null,
    @SerialName("primary_color")   val primaryColor  : String? = null,
    @SerialName("secondary_color") val secondaryColor: String? = null,
)
