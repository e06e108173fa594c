/*
 * Models an empty start-page part that still carries optional carousel params; unlike the carousel
 * parts, it has no map constructor and keeps the interface's default issue limit and issues.
 */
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

    override val issueLimit: Int get() {
        return super<StartPagePart>.issueLimit
    }

    override val issues: List<String>? get() {
        return super<StartPagePart>.issues
    }

    override val titleIds: List<Int> get() {
        return params?.titles ?: emptyList()
    }

}
