/*
 * Serializable issue filter, where interval defaults to null and amount to zero.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.Serializable

@Serializable
data class IssueFilter(
    val interval: String? = null,
    val amount: Int = 0
) {
    /**
     * Exposes both fields by name, with a null interval still included.
     */
    fun filterMap(): Map<String, Any?> {
        return mapOf(
            "amount" to amount,
            "interval" to interval
        )
    }
}
