package se.synenia.prenly.domain.model

/**
 * Summary of an issue: which issue it is, its cover thumbnail, if any, and whether it is stored
 * on the device to read offline.
 */
data class IssueInfo(
    val identifier: IssueIdentifier,
    val thumbnail: Media? = null,
    val isAvailableOffline: Boolean = false,
)
