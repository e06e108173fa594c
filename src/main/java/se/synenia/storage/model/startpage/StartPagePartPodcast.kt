/*
 * Models the podcast start-page part, serialized under the component name "podcasts"; missing
 * params and id fall back to null and 0 when decoding.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName(StartPagePartPodcast.COMPONENT_NAME)
@JsonClassDiscriminator("component")
data class StartPagePartPodcast(
  val params: PodcastStartPageComponentParams? = null,
  val id: Int = 0
): StartPagePart {
  companion object {
    const val COMPONENT_NAME = "podcasts"
  }
}
