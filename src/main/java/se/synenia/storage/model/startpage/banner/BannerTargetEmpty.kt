/*
 * Singleton banner target with no payload. Its JSON discriminator value and its targetName both
 * come from COMPONENT_NAME.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@SerialName(BannerTargetEmpty.COMPONENT_NAME)
@Serializable
@JsonClassDiscriminator("type")
data object BannerTargetEmpty : BannerTarget {
    override val targetName: String
        get() = COMPONENT_NAME

    /**
     * Changing this value changes both the serialized tag and targetName.
     */
    const val COMPONENT_NAME = "empty"
}
