/*
 * Describes a banner start-page part, decoded from JSON whose "component" field reads "banner".
 * When its params target an issue, it reports that one issue and its title for the start page to
 * load.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import se.synenia.prenly.domain.model.startpage.banner.BannerParams
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssue

@Serializable
@SerialName("banner")
@JsonClassDiscriminator("component")
data class StartPagePartBanner(
  @JvmField val params: BannerParams? = null
) : StartPagePart {
  override val issueLimit: Int
    get() = 1

  override val issues: List<String>?
    get() {
      val targetIssue: BannerTargetIssue? = params?.target as? BannerTargetIssue
      // A target of another type, or a missing issue id, gives an empty list rather than null.
      return targetIssue?.issueIdentifier?.issueId?.let { listOf(it) } ?: listOf()
    }

  override val titleIds: List<Int>
    get() {
      val targetIssue: BannerTargetIssue? = params?.target as? BannerTargetIssue
      // Title ids of zero or below count as absent, so a titleId of 0 gives an empty list.
      return if (targetIssue?.issueIdentifier?.titleId != null
        && targetIssue.issueIdentifier.titleId > 0) {
        listOf(targetIssue.issueIdentifier.titleId)
      } else {
        listOf()
      }
    }

  companion object {
    const val COMPONENT_NAME = "banner"
  }
}
