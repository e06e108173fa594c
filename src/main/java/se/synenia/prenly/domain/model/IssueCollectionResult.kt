package se.synenia.prenly.domain.model

/**
 * A list of issues together with a total count.
 */
data class IssueCollectionResult(
    val issues: List<IssueInfo>,
    val totalCount: Int
)
