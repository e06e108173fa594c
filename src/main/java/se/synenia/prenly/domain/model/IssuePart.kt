/*
 * Describes one part of an issue decoded from JSON, keeping the raw nullable ids private and
 * exposing getters that normalize missing values.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IssuePart(
    @SerialName("id")
    private val _partId: Int? = -1,
    val name: String = "",
    var thumbnail: Media? = null,
    @SerialName("first_spread_id")
    private val _firstSpreadId: Int? = -1,
    @SerialName("first_article_id")
    private val _firstArticleId: Int? = -1,
    @SerialName("first_spread_number")
    private val _firstSpreadNumber: Int? = -1
) {
    // A missing or zero id is reported as -1 (no link).
    val firstArticleId: Int
        get() = if (_firstArticleId == null || _firstArticleId == 0) -1 else _firstArticleId

    val firstSpreadId: Int
        get() = if (_firstSpreadId == null || _firstSpreadId == 0) -1 else _firstSpreadId

    val firstSpreadNumber: Int
        get() = if (_firstSpreadNumber == null || _firstSpreadNumber == 0) -1 else _firstSpreadNumber

    /**
     * An explicit JSON null becomes 0, while an absent "id" key keeps the -1 default, so callers
     * may see either value.
     */
    val partId: Int
        get() = _partId ?: 0

    fun hasNoValidIdLinks(): Boolean {
        // True only when neither link resolves; for example, first_spread_id 0 with
        // first_article_id absent gives -1 for both, and first_spread_number is not checked.
        return firstSpreadId == -1 && firstArticleId == -1
    }
}
