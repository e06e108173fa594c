/*
 * Decodes the small start-page carousel, picked by a "component" value of "carousel-small", and
 * exposes its title ids and issue cap to StartPagePart callers.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName(StartPagePartCarouselSmall.COMPONENT_NAME)
@JsonClassDiscriminator(discriminator = "component")
data class StartPagePartCarouselSmall(
    @SerialName("params")
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {
    companion object{
        const val COMPONENT_NAME = "carousel-small"
    }

    override val issues: List<String>? get() {
        return super.issues
    }

    /**
     * An absent params object gives an empty id list.
     */
    override val titleIds: List<Int> get() {
        return params?.titles ?: listOf()
    }

    override val issueLimit: Int get() {
        // Fixed at 10; changing it affects only the small carousel.
        return 10
    }
}
