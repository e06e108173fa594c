/*
 * Models the start-page "issue-header" part, chosen by serial name when decoding a StartPagePart,
 * holding LatestIssueParams.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import se.synenia.prenly.domain.model.LatestIssueParams

@Serializable
@SerialName("issue-header")
@JsonClassDiscriminator("component")
data class StartPagePartLatestIssueHeader(
    val params: LatestIssueParams? = null
) : StartPagePart {
    companion object {
        const val COMPONENT_NAME = "issue-header"
    }

    /**
     * Lets callers build it from an untyped map, leaving the parsing to LatestIssueParams.fromMap.
     */
    constructor(params: Map<String, Any>?) : this(
        LatestIssueParams.fromMap(params)
    )

    override val titleIds: List<Int>
        get() = params?.titles ?: listOf()
}
