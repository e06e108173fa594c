package se.synenia.prenly.domain.model

/**
 * A loaded issue, identified by its title id and issue id, with its cover thumbnail if any, its
 * sections and the articles the reader shows.
 */
data class Issue(
    val identifier: IssueIdentifier,
    val thumbnail: Media? = null,
    val name: String = "",
    val sections: List<Section> = emptyList(),
    val articles: List<Article> = emptyList(),
    val replicaPageCount: Int = 0,
) {
    /** An issue of page images only is read as a replica; any other by its articles. */
    val readingMode: ReadingMode
        get() = if (articles.isEmpty() && replicaPageCount > 0) ReadingMode.REPLICA else ReadingMode.ARTICLE

    /**
     * The reader's pages in reading order: each section's articles, each section led by a page of
     * its own when [includeSections].
     */
    fun getPages(includeSections: Boolean): List<PositionedPage> {
        val pages = mutableListOf<Page>()
        sections.forEachIndexed { index, section ->
            if (includeSections) pages.add(Page(-(index + 1), section.name, null, section, this))
            articles.filter { it.sectionId == section.id }
                .forEach { pages.add(Page(it.id, it.title, it, section, this)) }
        }
        return pages.mapIndexed { position, page -> PositionedPage(position, page) }
    }

    fun getPageByPosition(position: Int): Page? =
        getPages(readingMode != ReadingMode.REPLICA).getOrNull(position)?.page

    fun getArticle(articleId: Int): Article? = articles.firstOrNull { it.id == articleId }

    /** The replica page an article is printed on, or -1 when it is not an article of this issue. */
    fun getReplicaPageNumberByArticleId(articleId: Int): Int = getArticle(articleId)?.page ?: -1
}
