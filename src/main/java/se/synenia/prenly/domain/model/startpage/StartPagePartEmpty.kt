package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(StartPagePartEmpty.COMPONENT_NAME)
data class StartPagePartEmpty(
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {

    companion object {
        const val COMPONENT_NAME: String = "empty"

    }

    override fun getIssueLimit(): Int {
        // Uses the interface default limit instead of the carousels' fixed 10.
        return super<StartPagePart>.getIssueLimit()
    }

    override fun getIssues(): List<String>? {
        return super<StartPagePart>.getIssues()
    }

    override fun getTitleIds(): List<Int> {
        // Null params or titles give an empty list.
        return params?.titles ?: emptyList()
    }

}
