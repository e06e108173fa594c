package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty JSON object decodes successfully.
 */
@Serializable
data class TitleGroup(
    @SerialName("type")
    val groupTypeAsString: String = "",
    @SerialName("title_ids")
    val titleIds: List<Int> = emptyList(),
) {
    /**
     * The group type as the raw string the server sends.
     */
    data class GroupType(val id: String) {
        companion object {
            fun fromString(id: String): GroupType = GroupType(id)
        }
    }
}
