package se.synenia.prenly.domain.model

/**
 * A loaded issue, identified by its title id and issue id, with its cover thumbnail if any.
 */
data class Issue(
    val identifier: IssueIdentifier,
    val thumbnail: Media? = null
)
