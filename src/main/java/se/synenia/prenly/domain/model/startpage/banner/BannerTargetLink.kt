/*
 * Banner target that opens a link: it holds optional link data and serializes under the "link"
 * name, which targetName also reports.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName(BannerTargetLink.COMPONENT_NAME)
@JsonClassDiscriminator("type")
data class BannerTargetLink(
    val data: BannerTargetLinkData? = null
): BannerTarget {
    /**
     * Reuses the serial-name constant so both values always match.
     */
    override val targetName: String
        get() = COMPONENT_NAME

    companion object {
        const val COMPONENT_NAME = "link"
    }
}
