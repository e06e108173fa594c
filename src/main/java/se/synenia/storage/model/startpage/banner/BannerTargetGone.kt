/*
 * Singleton banner target with no payload, tagged "gone". @SerialName and targetName share
 * COMPONENT_NAME, so the JSON tag and the name cannot drift apart.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@SerialName(BannerTargetGone.COMPONENT_NAME)
@Serializable
@JsonClassDiscriminator("type")
data object BannerTargetGone : BannerTarget {
    override val targetName: String
        get() = COMPONENT_NAME

    const val COMPONENT_NAME = "gone"
}
