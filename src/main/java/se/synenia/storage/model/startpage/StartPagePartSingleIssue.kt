/*
 * Models a start-page part holding one issue, chosen by the component name "single-issue", and
 * maps its params onto StartPagePart's issue limit, issue list and title ids.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName(StartPagePartSingleIssue.COMPONENT_NAME)
@JsonClassDiscriminator("component")
data class StartPagePartSingleIssue(
  val params: SingleIssueStartPageComponentParams? = null
) : StartPagePart {
  companion object {
    const val COMPONENT_NAME = "single-issue"
  }

  /**
   * Fixed at 1, since issues yields at most one id.
   */
  override val issueLimit: Int
    get() = 1

  override val issues: List<String>?
    get() {
      // Gives null, not an empty list, when params or their issueId are missing.
      return params?.issueId?.let { id ->
        listOf(id)
      }
    }

  /**
   * Unlike issues, never null: missing params or titles give an empty list.
   */
  override val titleIds: List<Int>
    get() {
      return params?.titles ?: emptyList()
    }
}
