package se.synenia.prenly.domain.model.startpage

/**
 * An article shown in a start page articles part: its id with the heading and excerpt to show.
 */
data class StartPageArticle(
    val id: Int,
    val headline: String?,
    val excerpt: String?
)
