/*
 * Holds an issue's teasers, label, description and article count decoded from snake_case JSON
 * keys; absent keys fall back to null or zero.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IssueMetaData(
    val teasers: List<Teaser>? = null,
    @SerialName("issue_label")
    val issueLabel: String? = null,
    @SerialName("article_count")
    val articleCount: Int = 0,
    @SerialName("issue_description")
    val issueDescription: String? = null
)
