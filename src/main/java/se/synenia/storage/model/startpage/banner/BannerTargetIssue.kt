/*
 * Banner target that wraps a BannerTargetIssueData payload. It is tagged "issue" in JSON and by
 * targetName, and it exposes that payload as an IssueIdentifier.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import se.synenia.storage.model.appconfig.IssueIdentifier

@SerialName(BannerTargetIssue.COMPONENT_NAME)
@Serializable
@JsonClassDiscriminator("type")
data class BannerTargetIssue(
    val data: BannerTargetIssueData,
) : BannerTarget {
    override val targetName: String
        get() = COMPONENT_NAME

    /**
     * This builds a new identifier from data on each read. With default data it holds title -1 and
     * issue null.
     */
    val issueIdentifier: IssueIdentifier
        get() = IssueIdentifier(data.title, data.issue)

    companion object {
        const val COMPONENT_NAME = "issue"
    }
}
