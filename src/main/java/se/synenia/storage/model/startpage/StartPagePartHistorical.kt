/*
 * Models the start-page part chosen by the "historical" value of the "component" discriminator. It
 * holds optional carousel parameters and keeps StartPagePart's default issues and issueLimit.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("historical")
@JsonClassDiscriminator("component")
data class StartPagePartHistorical(
    val params: CarouselStartPageComponentParams? = null
) : StartPagePart {
    override val issueLimit: Int
        get() = super.issueLimit
    override val issues: List<String>?
        get() = super.issues
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()

    companion object {
        // Must equal the @SerialName value above so the two stay in step.
        const val COMPONENT_NAME = "historical"
    }
}
