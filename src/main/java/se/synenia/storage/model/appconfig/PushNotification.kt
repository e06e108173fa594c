/*
 * Serializable app-config model with one required flag; decoding fails if the key is absent, since
 * there is no default.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class PushNotification(
    @SerialName("show_topics_to_new_users")
    val showTopicsToNewUsers: Boolean
)
