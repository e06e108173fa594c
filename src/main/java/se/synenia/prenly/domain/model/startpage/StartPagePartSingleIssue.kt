/*
 * Models a start-page part for one issue, serialized under the "single-issue" component name, and
 * maps its optional params onto the StartPagePart members, with a fixed issue limit of one.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName(StartPagePartSingleIssue.COMPONENT_NAME)
@JsonClassDiscriminator("component")
data class StartPagePartSingleIssue(val params: SingleIssueStartPageComponentParams? = null) : StartPagePart {

    companion object {
        const val COMPONENT_NAME = "single-issue"
    }

    constructor(params: Map<String, Any?>?) : this(SingleIssueStartPageComponentParams.fromMap(params))

    override val titleIds: List<Int> get() = params?.titles.orEmpty()

    /**
     * Yields null rather than an empty list when params or its issue id is missing.
     */
    override val issues: List<String>? get() = params?.issueId?.let { listOf(it) }

    override val issueLimit: Int get() = 1
}
