package se.synenia.media.reader.activity

/** A row of the reader's article list. */
sealed class ArticleListItem {
    /** A page of the issue (an article or a section); [onArticleClicked] gets its id and row. */
    data class ArticleListItemArticle(
        val id: Int,
        val name: String,
        val pageAndSection: String,
        val isSelected: Boolean,
        val onArticleClicked: (Int, Int) -> Unit,
    ) : ArticleListItem()

    /** The last row: how many pages the list holds. */
    data class ArticleListItemSummary(val title: String) : ArticleListItem()
}
