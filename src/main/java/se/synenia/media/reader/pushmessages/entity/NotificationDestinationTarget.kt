/*
 * Models where a push notification leads: a deep link, or a custom tab given by a base and a go-to
 * URI, each exposing a single uri. Decoding goes through NotificationDestinationTargetSerializer,
 * which picks the subtype from the JSON keys. CustomTab's Data checks its URIs when it is built,
 * so a bad payload fails during decoding.
 */
package se.synenia.media.reader.pushmessages.entity

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(NotificationDestinationTargetSerializer::class)
sealed interface NotificationDestinationTarget {
    val uri: Uri

    @Serializable
    data class Deeplink(
        @SerialName(NAME_DEEPLINK_URL)
        @Serializable(UriSerializer::class)
        override val uri: Uri
    ) : NotificationDestinationTarget {
        companion object {
            const val NAME_DEEPLINK_URL = "deeplink_url"
        }
    }

    @Serializable
    data class CustomTab(
        @SerialName(NAME_CUSTOM_TAB) private val data: Data
    ) : NotificationDestinationTarget {
        companion object {
            const val NAME_CUSTOM_TAB = "custom_tab"
        }

        override val uri: Uri
            get() = data.goToUri
        val baseUri: Uri
            get() = data.baseUri

        @Serializable
        data class Data(
            @SerialName("base_url")
            @Serializable(UriSerializer::class)
            val baseUri: Uri,
            @SerialName("goto_url")
            @Serializable(UriSerializer::class)
            val goToUri: Uri
        ) {
            init {
                require(goToUri.isAbsolute) {
                    "Custom tab URI should be absolute. URI: '$goToUri'"
                }
                require(baseUri.host == goToUri.host) {
                    "Base '$baseUri' and goTo '$goToUri' URLs don't have the same FQDN"
                }
            }
        }
    }
}
