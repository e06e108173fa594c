/*
 * Link target payload whose URL may be absent, defaulting to null.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.Serializable

@Serializable
data class BannerTargetLinkData(
    val url: String? = null,
)
