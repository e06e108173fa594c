package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

/**
 * Params of the latest-issue header; a missing titles key decodes to an empty list.
 */
@Serializable
data class LatestIssueParams(
    val titles: List<Int> = emptyList(),
)
