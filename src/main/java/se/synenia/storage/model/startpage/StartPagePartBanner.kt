/*
 * A serializable start-page part tagged "banner". It exposes at most one title id and one issue
 * id, both taken only when its params target is a BannerTargetIssue.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import se.synenia.storage.model.startpage.banner.BannerParams
import se.synenia.storage.model.startpage.banner.BannerTargetIssue

@Serializable
@JsonClassDiscriminator("component")
@SerialName("banner")
data class StartPagePartBanner(
    val params: BannerParams? = null,
) : StartPagePart {
    /**
     * A title id of 0 or below yields an empty list, as do null params, a null identifier or any
     * other target type.
     */
    override val titleIds: List<Int> get() = (params?.target as? BannerTargetIssue)?.issueIdentifier?.titleId?.let {
        if (it > 0) listOf(it) else emptyList()
    } ?: emptyList()

    override val issues: List<String> get() = (params?.target as? BannerTargetIssue)?.issueIdentifier?.issueId?.let {
        listOf(it)
    } ?: emptyList()

    override val issueLimit: Int get() = 1

    companion object {
        const val COMPONENT_NAME = "banner"
    }
}
