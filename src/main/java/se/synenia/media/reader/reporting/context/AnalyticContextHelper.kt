package se.synenia.media.reader.reporting.context

import android.os.SystemClock
import se.synenia.media.reader.reporting.model.ArticleViewData
import timber.log.Timber

/** Times article views in an analytic context. */
object AnalyticContextHelper {
    fun trackArticleViewStart(context: AnalyticContext, data: ArticleViewData) {
        context.startTimeTracking(data.subject, SystemClock.elapsedRealtime()) { contextId, seconds ->
            Timber.d("Article %d viewed %d s in context %s", data.article.id, seconds, contextId)
        }
    }

    fun trackArticleViewStop(context: AnalyticContext, data: ArticleViewData) {
        context.stopTimeTracking(data.subject, SystemClock.elapsedRealtime())
    }
}
