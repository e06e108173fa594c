/*
 * Holds the title and issue values of an issue banner's payload.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerTargetIssueData(
    @SerialName("title")
    private val _title: Int? = -1,
    val issue: String? = null,
) {
    /**
     * A JSON null title becomes 0, while a missing title keeps the default -1.
     */
    val title get() = _title ?: 0
}
