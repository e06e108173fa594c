/*
 * Payload for a link banner target; a missing url decodes as null.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.Serializable

@Serializable
data class BannerTargetLinkData(val url: String? = null)
