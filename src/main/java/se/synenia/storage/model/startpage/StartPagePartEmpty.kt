/*
 * Models the start-page part decoded when the "component" field reads "empty". It carries optional
 * carousel parameters, and issues and issueLimit fall back to StartPagePart's defaults.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("empty")
@JsonClassDiscriminator("component")
data class StartPagePartEmpty(
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {
    override val issues: List<String>?
        get() = super.issues
    override val issueLimit: Int
        get() = super.issueLimit
    /**
     * Null params give an empty list instead of null.
     */
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()

    companion object {
        const val COMPONENT_NAME = "empty"
    }
}
