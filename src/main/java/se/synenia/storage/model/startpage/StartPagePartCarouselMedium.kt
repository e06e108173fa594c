package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Chosen when "component" is "carousel-extra-large"; that value must stay unique among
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
        const val COMPONENT_NAME = "carousel-extra-large"
    }

    override fun getIssues(): List<String>? {
        return super.getIssues()
    }

    /**
     * Missing params yields an empty list, never null.
     */
    override fun getTitleIds(): List<Int> {
        return params?.titles ?: listOf()
    }

    override fun getIssueLimit(): Int {
        return 10
    }
}
