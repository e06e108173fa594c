/*
 * Models a text part of the start page, serialized as the "text" component, with params defaulting
 * to null and no StartPagePart members overridden.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName(StartPagePartText.COMPONENT_NAME)
@JsonClassDiscriminator("component")
data class StartPagePartText(val params: TextStartPageComponentParams? = null) : StartPagePart {
    companion object {
        const val COMPONENT_NAME = "text"
    }
}
