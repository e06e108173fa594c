/*
 * Marks a banner target of type "empty", which serializes under the "type" discriminator by its
 * "empty" name and carries no payload fields.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("empty")
@JsonClassDiscriminator("type")
data object BannerTargetEmpty: BannerTarget {
    override val targetName get() = "empty"
    const val COMPONENT_NAME = "empty"
}
