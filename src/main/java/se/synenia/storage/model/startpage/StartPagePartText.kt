/*
 * Models a text start-page part, chosen during decoding by the component name "text"; params
 * default to null when absent.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName(StartPagePartText.COMPONENT_NAME)
@JsonClassDiscriminator("component")
data class StartPagePartText(
  val params: TextStartPageComponentParams? = null
): StartPagePart {
  companion object {
    const val COMPONENT_NAME = "text"
  }
}
