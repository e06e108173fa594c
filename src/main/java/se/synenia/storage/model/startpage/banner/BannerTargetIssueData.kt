/*
 * Payload for issue banners. If a field is absent when decoding, title becomes -1 and issue
 * becomes null.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.Serializable

@Serializable
data class BannerTargetIssueData(
    val title: Int = -1,
    val issue: String? = null,
)
