/*
 * Decodes optional audio size and duration from JSON, with size under the key filesize.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticleAudioInfo(
    @SerialName("filesize") var fileSize: Int? = null,
    var duration: Int? = null
)
