/*
 * Start-page part holding optional title-group params and an id that defaults to 0.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName(StartPagePartTitleGroup.COMPONENT_NAME)
@JsonClassDiscriminator("component")
data class StartPagePartTitleGroup (
    val params: TitleGroupStartPageComponentParams? = null,
    val id: Int = 0
) : StartPagePart {
    companion object {
        /**
         * Serial name matched against the "component" discriminator to select this class.
         */
        const val COMPONENT_NAME = "dynamic"
    }
}
