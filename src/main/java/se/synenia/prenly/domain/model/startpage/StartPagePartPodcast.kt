/*
 * Models the start-page "podcasts" part, decoded as a StartPagePart by serial name; id defaults to
 * 0 and params to null when absent.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("podcasts")
@JsonClassDiscriminator("component")
data class StartPagePartPodcast(
    val id: Int = 0,
    val params: PodcastStartPageComponentParams? = null
) : StartPagePart {
    companion object {
        const val COMPONENT_NAME = "podcasts"
    }
}
