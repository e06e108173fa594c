/*
 * Serializable issue filter; missing fields default to a null interval and a zero amount.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.Serializable

@Serializable
data class IssueFilter(
    val interval: String? = null,
    val amount: Int = 0,
)
