/*
 * Describes the large carousel start-page part, decoded under component "carousel-large". It reads
 * titles from the same params type as the plain carousel, and its map constructor passes the
 * "large" variant.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("carousel-large")
@JsonClassDiscriminator("component")
data class StartPagePartCarouselLarge(
  val params: CarouselStartPageComponentParams? = null
) : StartPagePart {

  constructor(params: Map<String, Any>?) : this(CarouselStartPageComponentParams.fromMap(params, "large"))

  override val issues: List<String>?
    get() = super.issues

  override val titleIds: List<Int>
    get() = params?.titles.orEmpty()

  override val issueLimit: Int
    get() {
      // Fixed at 10, whatever the params say.
      return 10
    }

  companion object {
    const val COMPONENT_NAME = "carousel-large"
  }
}
