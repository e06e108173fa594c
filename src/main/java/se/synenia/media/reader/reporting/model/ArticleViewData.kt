package se.synenia.media.reader.reporting.model

import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue

/** The article whose view time is tracked, in its issue. */
data class ArticleViewData(val publication: Issue, val article: Article) {
    /** The time tracker's subject in an analytic context. */
    val subject: String get() = "article_view:${article.id}"
}
