/*
 * Token settings read from JSON, where missing keys give a disabled token with no API URL.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextToken(
    val enabled: Boolean = false,
    @SerialName("api_url") val apiUrl: String? = null
)
