package se.synenia.media.reader.utils

import android.content.Context
import se.synenia.media.reader.base.R
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue

object ArticleUtil {
    /** The article's title; an untitled article is named by the page it is printed on. */
    @JvmStatic
    fun determineArticleTitle(context: Context, issue: Issue, article: Article): String =
        article.title.ifBlank {
            context.getString(R.string.untitled_article, issue.getReplicaPageNumberByArticleId(article.id))
        }
}
