/*
 * Decodes the medium start-page carousel from JSON and exposes its title ids and a fixed issue cap
 * to StartPagePart callers, with the same shape and behaviour as the other carousel sizes.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Chosen when "component" is "carousel-medium"; that value must stay unique among
 * StartPagePart serial names.
 */
@Serializable
@SerialName(StartPagePartCarouselMedium.COMPONENT_NAME)
@JsonClassDiscriminator(discriminator = "component")
data class StartPagePartCarouselMedium(
    @SerialName("params")
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {

    companion object{
        const val COMPONENT_NAME = "carousel-medium"
    }

    /**
     * The override only returns the StartPagePart default, so this size adds no issue list of its
     * own.
     */
    override val issues: List<String>? get() {
        return super.issues
    }

    override val titleIds: List<Int> get() {
        // If params is null, the result is an empty list rather than null.
        return params?.titles ?: listOf()
    }

    override val issueLimit: Int get() {
        return 10
    }
}
