/*
 * Models the "issue-header" start-page part, chosen through the "component" discriminator. It is
 * set up by optional LatestIssueParams rather than carousel parameters, and its issue settings
 * come from StartPagePart's defaults.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import se.synenia.storage.model.appconfig.LatestIssueParams

@Serializable
@SerialName("issue-header")
@JsonClassDiscriminator("component")
data class StartPagePartLatestIssueHeader(
    val params: LatestIssueParams? = null
) : StartPagePart {
    override val issues: List<String>?
        get() = super.issues
    override val issueLimit: Int
        get() = super.issueLimit
    /**
     * Yields an empty list when params is null.
     */
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()

    companion object {
        const val COMPONENT_NAME = "issue-header"
    }
}
