package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(StartPagePartCarouselMedium.COMPONENT_NAME)
data class StartPagePartCarouselMedium(
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {

    constructor(params: Map<String, Any?>?)
            : this(CarouselStartPageComponentParams.fromMap(params, "medium"))

    companion object {
        // Serial name that selects this subtype during polymorphic decoding; changing it changes
        // which incoming part maps here.
        const val COMPONENT_NAME: String = "carousel-extra-large"
    }

    override fun getIssues(): List<String>? {
        return super<StartPagePart>.getIssues()
    }

    override fun getTitleIds(): List<Int> {
        // Null params or titles yield an empty list.
        return params?.titles ?: emptyList()
    }

    override fun getIssueLimit(): Int {
        return 10
    }
}
