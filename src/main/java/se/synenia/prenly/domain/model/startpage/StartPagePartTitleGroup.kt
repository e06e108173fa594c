/*
 * Models a start-page title group serialized under the "dynamic" component name; when absent from
 * input, id defaults to 0 and params to null.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName(StartPagePartTitleGroup.COMPONENT_NAME)
@JsonClassDiscriminator("component")
data class StartPagePartTitleGroup(val id: Int = 0, val params: TitleGroupStartPageComponentParams? = null) :
    StartPagePart {
    companion object {
        const val COMPONENT_NAME = "dynamic"
    }
}
