package se.synenia.media.reader.reporting.context

import android.os.SystemClock
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.reporting.model.ArticleViewData

/** Times article views in an analytic context. */
object AnalyticContextHelper {
    fun trackArticleViewStart(context: AnalyticContext, data: ArticleViewData) {
        context.startTimeTracking(data.subject, SystemClock.elapsedRealtime()) { contextId, seconds ->
            Analytics.sendArticleView(contextId, data.publication, data.article, seconds)
        }
    }

    fun trackArticleViewStop(context: AnalyticContext, data: ArticleViewData) {
        context.stopTimeTracking(data.subject, SystemClock.elapsedRealtime())
    }
}
