package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import unnamed.DateTimeSerializer

/**
 * Summary of an issue: which issue it is, its cover thumbnail, if any, and whether it is kept on
 * the device for offline reading.
 */
@Serializable
data class IssueInfo(
    val identifier: IssueIdentifier,
    val thumbnail: Media? = null,
    val name: String = "",
    val isAvailableOffline: Boolean = false,
    val isTextDownloaded: Boolean = false,
    val isMediaDownloaded: Boolean = false,
    @Serializable(with = DateTimeSerializer::class)
    val downloadedDate: DateTime? = null,
)
