/*
 * Decodes the start page part list, hides empty parts, and gathers the title ids the remaining
 * parts use.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.synenia.prenly.domain.model.startpage.StartPagePart
import se.synenia.prenly.domain.model.startpage.StartPagePartEmpty

@Serializable
data class StartPageLayout(
    val type: String? = null,
    @SerialName("parts")
    private val _parts: ArrayList<StartPagePart>? = null
) {

    /**
     * A missing list yields an empty list rather than null.
     */
    val parts get() = _parts?.filterNot { it is StartPagePartEmpty } ?: listOf()

    /**
     * The set merges duplicates: parts with ids [1,2] and [2,3] give three ids, in hash order.
     */
    val titleIds get() = parts.fold(HashSet<Int>()) { set, part ->
        set.addAll(part.titleIds)
        set
    }.toList()
}
