/*
 * Describes a banner that points at an issue. It reads from JSON tagged "issue" with an optional
 * data payload, which it turns into an IssueIdentifier.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import se.synenia.prenly.domain.model.IssueIdentifier

@Serializable
@SerialName("issue")
@JsonClassDiscriminator("type")
data class BannerTargetIssue(
    val data: BannerTargetIssueData? = null
): BannerTarget {
    override val targetName get() = "issue"
    /**
     * Throws NullPointerException when data is null, so read it only when the payload is present.
     */
    val issueIdentifier: IssueIdentifier
        get() = IssueIdentifier(
            data!!.title,
            data.issue
        )

    companion object {
        const val COMPONENT_NAME = "issue"
    }
}
