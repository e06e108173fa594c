/*
 * Banner target that opens a link, serialized under the tag "link" with its payload nested in a
 * data field.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("link")
@JsonClassDiscriminator("type")
data class BannerTargetLink(val data: BannerTargetLinkData) : BannerTarget {
	companion object {
		const val COMPONENT_NAME = "link"
	}

	/**
	 * Returns the same string used as the serial tag.
	 */
	override val targetName: String get() = COMPONENT_NAME
}
