package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(StartPagePartCarouselSmall.COMPONENT_NAME)
data class StartPagePartCarouselSmall(
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {

    constructor(params: Map<String, Any?>?)
            : this(CarouselStartPageComponentParams.fromMap(params, "small"))

    companion object {
        // Serial name used as the type discriminator when decoding start page parts.
        const val COMPONENT_NAME = "carousel-small"
    }

    override fun getIssues(): List<String>? {
        return super<StartPagePart>.getIssues()
    }

    override fun getTitleIds(): List<Int> {
        // No params means no titles.
        return params?.titles ?: emptyList()
    }

    override fun getIssueLimit(): Int {
        // Fixed cap of 10, independent of title count.
        return 10
    }

}
