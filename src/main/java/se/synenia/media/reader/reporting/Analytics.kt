package se.synenia.media.reader.reporting

import java.util.concurrent.CopyOnWriteArrayList
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue

/** The app's usage events, handed to each reporter the statistics config sets up. */
object Analytics {
    /** Receives the events; none is set up yet. */
    interface Reporter {
        fun publicationOpen(publication: Issue)

        fun articleOpen(contextId: String, publication: Issue, article: Article)
    }

    internal val reporters = CopyOnWriteArrayList<Reporter>()

    fun sendPublicationOpen(publication: Issue) {
        reporters.forEach { it.publicationOpen(publication) }
    }

    fun sendArticleOpen(contextId: String, publication: Issue, article: Article) {
        reporters.forEach { it.articleOpen(contextId, publication, article) }
    }
}
