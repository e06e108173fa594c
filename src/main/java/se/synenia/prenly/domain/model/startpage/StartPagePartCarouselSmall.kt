/*
 * Models a small start-page carousel, matching the medium one except for its serial name and the
 * size tag passed to fromMap.
 */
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
        const val COMPONENT_NAME = "carousel-small"
    }

    override val issues: List<String>? get() {
        return super<StartPagePart>.issues
    }

    override val titleIds: List<Int> get() {
        return params?.titles ?: emptyList()
    }

    /**
     * Fixed at ten, the same cap the medium carousel uses.
     */
    override val issueLimit: Int get() {
        return 10
    }

}
