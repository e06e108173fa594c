/*
 * Holds the display settings of a single-issue start page component. They can be read by
 * kotlinx.serialization, which matches snake_case keys through SerialName, or built by fromMap
 * from an untyped map. Absent fields fall back to null, an empty titles list and a hidden download
 * button.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Color values are kept as raw strings; nothing here parses or validates them.
 */
@Serializable
data class SingleIssueStartPageComponentParams(
    @JvmField val titles: List<Int> = emptyList(),
    @JvmField @SerialName("issue_id") val issueId: String? = null,
    @JvmField val header: String? = null,
    @JvmField @SerialName("subheader") val subHeader: String? = null,
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("header_text_color") val textColorHeader: String? = null,
    @SerialName("subheader_text_color") val textColorSubheader: String? = null,
    @SerialName("body_text_color") val textColorBody: String? = null,
    @SerialName("button_color") val buttonColor: String? = null,
    @JvmField @SerialName("show_issue_download_button") val showIssueDownloadButton: Boolean = false
) {
    companion object {
        // Builds params from a raw map; the download button flag is always left at its default.
        fun fromMap(map: Map<String, Any?>?): SingleIssueStartPageComponentParams {
            // A null map yields all defaults, for example titles = [] and issueId = null.
            return if (map == null) {
                SingleIssueStartPageComponentParams()
            } else {
                // Arguments are positional, so their order must match the constructor's parameter
                // order. A non-null map needs a titles entry, because the cast to a non-null List
                // has no fallback.
                SingleIssueStartPageComponentParams(
                    map["titles"] as List<Int>,
                    map["issue_id"] as String?,
                    map["header"] as String?,
                    map["subheader"] as String?,
                    map["background_color"] as String?,
                    map["header_text_color"] as String?,
                    map["subheader_text_color"] as String?,
                    map["body_text_color"] as String?,
                    map["button_color"] as String?
                )
            }
        }
    }
}
