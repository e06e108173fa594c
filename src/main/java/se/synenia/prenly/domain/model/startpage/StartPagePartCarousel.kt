/*
 * Describes a carousel start-page part, decoded from JSON under component "carousel". Its titles
 * and issue limit come from CarouselStartPageComponentParams, which the secondary constructor
 * builds from an untyped map.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("carousel")
@JsonClassDiscriminator("component")
data class StartPagePartCarousel(
  @JvmField val params: CarouselStartPageComponentParams? = null,
  // -1 is the default and is left out when serializing
  @SerialName("id") private val _id: Int? = -1
) : StartPagePart {

  // Convenience constructor for when id is not provided
  constructor(params: Map<String, Any>?) : this(CarouselStartPageComponentParams.fromMap(params))

  /**
   * An explicit null id reads as 0, while an omitted id keeps the -1 default.
   */
  val id: Int
    get() = _id ?: 0

  override val issueLimit: Int
    get() = params!!.issueLimit.let { if (it == 0) 10 else it }

  override val issues: List<String>?
    get() = super.issues

  override val titleIds: List<Int>
    get() = params?.titles.orEmpty()

  companion object {
    const val COMPONENT_NAME = "carousel"
  }
}
