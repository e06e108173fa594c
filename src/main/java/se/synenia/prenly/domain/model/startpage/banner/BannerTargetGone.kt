/*
 * Marks a banner target of type "gone", which serializes under the "type" discriminator by its
 * "gone" name and carries no payload fields.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("gone")
@JsonClassDiscriminator("type")
data object BannerTargetGone: BannerTarget {
    override val targetName get() = "gone"
    const val COMPONENT_NAME = "gone"
}
