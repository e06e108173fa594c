/*
 * Serializable record of an issue to insert, with title id, issue uid, name, publication date and
 * thumbnail, plus a transient IssueIdentifier that by default is built from titleId and issueUid.
 * The secondary constructors copy the ids and thumbnail from an IssueInfo or Issue and leave the
 * name and date null.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.joda.time.LocalDate

@Serializable
data class InsertIssue(
    @SerialName("title_id") val titleId: Int = 0,
    @SerialName("issue_uid") val issueUid: String? = null,
    @SerialName("issue_name") val issueName: String? = null,
    @SerialName("publication_date") @Serializable(with = LocalDateSerializer::class) val publicationDate: LocalDate? = null,
    @Required val thumbnail: Media? = null,

    @Transient val issueIdentifier: IssueIdentifier = IssueIdentifier(titleId, issueUid),
) {
    /**
     * This passes the source's own mutable identifier object rather than building a new one, so
     * both objects see any later set calls.
     */
    constructor(issueInfo: IssueInfo): this(
        issueInfo.identifier.titleId,
        issueInfo.identifier.issueId,
        thumbnail = issueInfo.thumbnail,
        issueIdentifier = issueInfo.identifier
    )

    constructor(issue: Issue): this(
        issue.identifier.titleId,
        issue.identifier.issueId,
        thumbnail = issue.thumbnail,
        issueIdentifier = issue.identifier
    )
}
