package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/**
 * Params of the latest-issue header; a missing titles key decodes to an empty list.
 */
@Serializable
data class LatestIssueParams(
    val titles: List<Int> = emptyList()
) {
    companion object {
        // Builds params from a raw component map; a null map or missing titles gives no titles.
        fun fromMap(map: Map<String, Any?>?): LatestIssueParams {
            return LatestIssueParams((map?.get("titles") as? List<Int>).orEmpty())
        }
    }
}
