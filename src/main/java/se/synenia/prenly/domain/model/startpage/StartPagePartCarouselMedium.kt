/*
 * Models a medium start-page carousel, decoded under the serial name carousel-medium or built from
 * a raw parameter map, exposing its title ids and issue limit.
 */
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
        const val COMPONENT_NAME: String = "carousel-medium"
    }

    override val issues: List<String>? get() {
        return super<StartPagePart>.issues
    }

    override val titleIds: List<Int> get() {
        // Missing params yield an empty title list rather than null.
        return params?.titles ?: emptyList()
    }

    override val issueLimit: Int get() {
        return 10
    }
}
