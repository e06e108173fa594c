package se.synenia.storage.model.startpage

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * One part of the start page layout; the JSON "component" field picks the part, so each part
 * needs a distinct serial name.
 */
@Serializable
@JsonClassDiscriminator("component")
sealed interface StartPagePart {
    /**
     * How many issues the part shows; one unless the part says otherwise.
     */
    val issueLimit: Int
        get() = 1

    /**
     * Ids of specific issues the part shows, or null when it names none.
     */
    val issues: List<String>?
        get() = null

    /**
     * Titles whose issues the part shows; none unless the part says otherwise.
     */
    val titleIds: List<Int>
        get() = emptyList()
}
