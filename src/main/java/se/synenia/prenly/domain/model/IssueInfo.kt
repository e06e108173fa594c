package se.synenia.prenly.domain.model

/**
 * Summary of an issue: which issue it is and its cover thumbnail, if any.
 */
data class IssueInfo(
    val identifier: IssueIdentifier,
    val thumbnail: Media? = null
)
