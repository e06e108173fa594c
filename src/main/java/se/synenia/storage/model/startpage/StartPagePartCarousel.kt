/*
 * A serializable start-page part tagged "carousel", whose issue limit comes from its params.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("component")
@SerialName("carousel")
data class StartPagePartCarousel(
    val params: CarouselStartPageComponentParams? = null,
    val id: Int = -1
) : StartPagePart {
    /**
     * A configured limit of 0 falls back to 10, so 0 gives 10 and 5 gives 5; null params throw.
     */
    override val issueLimit: Int get() {
        val limit = params!!.issueLimit
        return if (limit == 0) 10 else limit
    }

    companion object {
        const val COMPONENT_NAME = "carousel"
    }
}
