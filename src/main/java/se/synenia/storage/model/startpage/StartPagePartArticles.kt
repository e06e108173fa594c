/*
 * A serializable start-page part tagged "articles", whose title ids come straight from its params.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("component")
@SerialName("articles")
data class StartPagePartArticles(
    val params: ArticlesParams? = null,
    val id: Int = 0
) : StartPagePart {
    /**
     * Requires params to be set; reading titleIds on a default-built instance throws a
     * NullPointerException.
     */
    override val titleIds: List<Int> get() = params!!.titles

    companion object {
        const val COMPONENT_NAME = "articles"
    }
}
