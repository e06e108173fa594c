package se.synenia.prenly.domain.model

/**
 * One page of the article reader: an article, or a section's own page (no article, negative id).
 */
class Page(
    val id: Int,
    val name: String,
    val article: Article?,
    val section: Section,
    val issue: Issue,
)

/** A reader page with its position in the issue's reading order. */
data class PositionedPage(val position: Int, val page: Page)
