/*
 * Models the start-page part for the "historical" component, decoded polymorphically as a
 * StartPagePart by its serial name and carrying carousel params.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("historical")
@JsonClassDiscriminator("component")
data class StartPagePartHistorical(
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {
    companion object {
        const val COMPONENT_NAME = "historical"
    }

    constructor(params: Map<String, Any>?) : this(
        CarouselStartPageComponentParams.fromMap(params)
    )

    /**
     * Empty rather than null when params or its titles are missing.
     */
    override val titleIds: List<Int>
        get() = params?.titles ?: listOf()
}
