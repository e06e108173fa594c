/*
 * Login banner target: a singleton with no payload, serialized under the tag "login" with "type"
 * as the discriminator key.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("login")
@JsonClassDiscriminator("type")
data object BannerTargetLogin : BannerTarget {
	const val COMPONENT_NAME = "login"

	override val targetName: String get() = COMPONENT_NAME
}
