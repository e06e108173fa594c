/*
 * Serializable app-config settings; the account deletion URL becomes null when its JSON key is
 * missing.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class Settings(
    @SerialName("account_delete_url")
    val accountDeleteUrl: String? = null,
)
