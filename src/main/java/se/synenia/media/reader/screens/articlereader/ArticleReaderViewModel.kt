/*
 * Backs the article reader screen: it holds the open issue, builds the article list with a
 * selected row and a trailing count summary, and republishes selection, focused page and reader
 * settings through replaying subjects and a state flow. Article changes and view start or stop
 * calls look up the article's data, send analytics events and save the navigation destination.
 * Each article's analytic context also gets a barrier in analyticContextDisposeBarriers, and
 * lifecycle flags are set on it from jobs on a single-threaded reporting scope. A view stop queues
 * the context's close behind that barrier, and onCleared queues the DESTROYED flag for every
 * pending barrier before the scope is cancelled.
 */
package se.synenia.media.reader.screens.articlereader

import android.app.Application
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.koin.android.annotation.KoinViewModel
import se.synenia.media.reader.activity.ArticleListItem
import se.synenia.media.reader.base.R
import se.synenia.media.reader.base.generic.concurrent.ConditionalFlagBarrier
import se.synenia.media.reader.dialog.ReaderSettingsDialog
import se.synenia.media.reader.model.ReaderSettingsValues
import se.synenia.media.reader.reader.Reader
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.reporting.context.AnalyticContext
import se.synenia.media.reader.reporting.context.AnalyticContextHandle
import se.synenia.media.reader.reporting.context.AnalyticContextHelper
import se.synenia.media.reader.reporting.context.AnalyticContextRegistry
import se.synenia.media.reader.reporting.model.ArticleViewData
import se.synenia.media.reader.session.UserNavigationWriter
import se.synenia.media.reader.utils.ArticleUtil
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.IssueUtil
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Destination
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.Page
import se.synenia.prenly.domain.model.ReadingMode
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.seconds

@KoinViewModel
class ArticleReaderViewModel(
    app: Application,
    private val analyticContextRegistry: AnalyticContextRegistry,
    private val userNavigationWriter: UserNavigationWriter,
) : AutoDisposeViewModel(app) {
    /**
     * Null until setInitialData runs; until then the list-building, lookup and tracking methods
     * return early or return null.
     */
    private var publication: Issue? = null

    val reader = Reader()

    /**
     * Internal replay subject to keep track of the list of articles.
     * Created with BehaviorSubject type ensures that active observers always have the last
     * list of items pushed on the respective stream.
     */
    private val _articleListState = BehaviorSubject.create<ArticleListState>()

    /**
     * Exposed observable for the complete list of articles, ensuring read-only access from the outside.
     */
    val articleListState: Observable<ArticleListState> = _articleListState.hide()

    /**
     * Internal replay subject to keep track of what article is currently selected.
     */
    private val _currentlySelectedArticleId = BehaviorSubject.create<Int>()

    /**
     * Exposed observable for the currently selected article identifier.
     */
    val currentlySelectedArticleId: Observable<Int> = _currentlySelectedArticleId.hide()

    /**
     * Internal replay subject to keep track of the focused page position.
     */
    private val _focusedPagePosition = BehaviorSubject.create<Int>()

    /**
     * Exposed observable for the currently selected page position.
     */
    val focusedPagePosition: Observable<Int> = _focusedPagePosition.hide()

    /**
     * Internal state flow to keep track of what settings are currently set.
     */
    private val _settingsFlow = MutableStateFlow(ReaderSettingsDialog.getValues(app))
    /**
     * Starts with the values ReaderSettingsDialog reads from the application and changes only
     * through updateSettings.
     */
    val settingsFlow = _settingsFlow.asStateFlow()

    /**
     * Id of the current article, ARTICLE_ID_NONE until an article has been shown.
     */
    private val currentArticleId = AtomicInteger(ARTICLE_ID_NONE)

    /**
     * Keyed by article context handle. In the shown code it is read and written only inside jobs
     * on reportingCoroutineScope, which runs one job at a time. Entries are added lazily on
     * deselect or disengage and removed by the callback given to each barrier.
     */
    private val analyticContextDisposeBarriers = mutableMapOf<AnalyticContextHandle, ConditionalFlagBarrier>()

    /**
     * Not tied to viewModelScope, so reporting jobs are not cancelled with it; onCleared cancels
     * this scope itself after a grace period.
     */
    private val reportingCoroutineScope = CoroutineScope(
        Dispatchers.IO
            .limitedParallelism(1)
                + SupervisorJob()
                + CoroutineName("ArticleReaderReporting")
    )

    fun setInitialData(
        publication: Issue,
        initialArticleId: Int,
        logPublicationOpen: Boolean
    ) {
        // Do not re-log the publication open event when the publication is unchanged.
        if (logPublicationOpen && this.publication?.identifier != publication.identifier) {
            Analytics.sendPublicationOpen(publication)
        }

        this.publication = publication

        // Rebuilding the list here also resets both selection indices to -1 in the posted state.
        createArticleItemsForIssue(initialArticleId)
    }

    fun handleCurrentArticleChange(articleId: Int) {
        // getAndSet stores the new id and returns the old one, so the previous article's context
        // is deselected. If the new id has no reader data, it is still recorded and no open event
        // or destination is sent.
        deselectArticleAnalyticContext(currentArticleId.getAndSet(articleId))

        val (articleData, _, analyticContext) = getTrackingData(articleId) ?: return

        val publication = articleData.publication
        val article = articleData.article

        Analytics.sendArticleOpen(analyticContext.reportedId, publication, article)

        userNavigationWriter.save(Destination.Article(publication.identifier, article.id))
    }

    fun trackArticleViewStart(articleId: Int) {
        // Does nothing when the article is missing from the publication or no publication is set.
        getTrackingData(articleId)?.let { (articleData, contextHandle, analyticContext) ->
            AnalyticContextHelper.trackArticleViewStart(
                analyticContext,
                ArticleViewData(articleData.publication, articleData.article)
            )

            // The barrier exists only after an earlier deselect or disengage. Clearing DISENGAGED
            // when the article is viewed again undoes the flag set by its last stop; it is queued
            // on the reporting scope, after the deselect or disengage jobs already there.
            reportingCoroutineScope.launch {
                val disposeBarrier = analyticContextDisposeBarriers[contextHandle]
                disposeBarrier?.clearCondition(CONTEXT_LIFECYCLE_DISENGAGED)
            }
        }
    }

    fun trackArticleViewStop(articleId: Int) {
        val (articleData, contextHandle, analyticContext) = getTrackingData(articleId) ?: return
        AnalyticContextHelper.trackArticleViewStop(
            analyticContext,
            ArticleViewData(articleData.publication, articleData.article)
        )
        // The view stop event is sent before the close is queued, so the context is still open
        // when it reports the stop.
        disengageArticleAnalyticContext(contextHandle, analyticContext)
    }

    private fun getTrackingData(articleId: Int): Triple<ArticleReaderData, AnalyticContextHandle, AnalyticContext>? {
        val articleData = getArticleReaderData(articleId)

        if (articleData == null) {
            Timber.d("No reader data for article %d", articleId)
            return null
        }

        val contextHandle = getAnalyticContextHandle(articleData)

        // Passes this view model as the second argument along with the handle; the same handle is
        // the barrier map key.
        val analyticContext = analyticContextRegistry.getContext(contextHandle, this)

        return Triple(articleData, contextHandle, analyticContext)
    }

    override fun onCleared() {
        super.onCleared()
        // Queued before cancelAfterCurrentJobs, so this job is among the children it waits for.
        reportingCoroutineScope.launch {
            fulfillPendingContextBarriers()
        }
        // Any job still unfinished after the grace period is cancelled with the scope; a disengage
        // job that is still waiting then returns without closing its context.
        reportingCoroutineScope.cancelAfterCurrentJobs()
    }

    /**
     * Joins the scope's other child jobs for at most five seconds, then cancels the scope.
     */
    private fun CoroutineScope.cancelAfterCurrentJobs() {
        launch {
            // The waiting job must leave itself out, or it would join itself and hang until the
            // timeout.
            val self = coroutineContext.job
            // When time runs out, withTimeout throws, which ends the job, and invokeOnCompletion
            // cancels the scope either way. Only the children present when the filter runs are
            // joined.
            withTimeout(5.seconds) {
                this@cancelAfterCurrentJobs.coroutineContext.job.children.filter { it != self }.forEach { it.join() }
            }
        }.invokeOnCompletion { cancel() }
    }

    private fun createArticleItemsForIssue(initialArticle: Int) {
        val publication = publication ?: return
        // The sections flag comes from the reading mode: every mode except REPLICA includes
        // sections.
        val articleItems = publication.getPages(shouldIncludeSections())
            .map {
                val page = it.page
                val pageId = page.id
                val articleName = findArticleName(page, publication)
                val articleCaption = createSectionAndPageLabel(page)

                // A page id is compared with the article id here and later used as the item id, so
                // a page matches the initial article only when they share a number.
                val isCurrentlyDisplayed = page.id == initialArticle

                ArticleListItem.ArticleListItemArticle(
                    id = pageId,
                    name = articleName,
                    pageAndSection = articleCaption,
                    isSelected = isCurrentlyDisplayed,
                    onArticleClicked = { clickedArticleId, _ -> onArticleClicked(clickedArticleId) }
                )
            }

        // The count leaves out the summary: for 12 pages the plural string gets 12 while the list
        // posted has 13 items.
        val articleCount = articleItems.count()
        val itemSummary = getApplication<Application>().resources.getQuantityString(
            R.plurals.articles, articleCount, articleCount
        )

        // The summary row always goes last, and its position is outside the index range of the
        // article rows.
        val itemsWithSummary = articleItems.plus(ArticleListItem.ArticleListItemSummary(title = itemSummary))
        _articleListState.onNext(ArticleListState(items = itemsWithSummary))
    }

    private fun findArticleName(currentPage: Page, issue: Issue): String {
        currentPage.article?.let {
            // Pages with an article show the title from ArticleUtil; other pages fall back to the
            // page name.
            return ArticleUtil.determineArticleTitle(getApplication(), issue, it)
        }

        return currentPage.name
    }

    private fun shouldIncludeSections(): Boolean {
        // With no publication the let yields null, which is not REPLICA, so the result is true.
        return publication?.let { IssueUtil.getReadingMode(it) } != ReadingMode.REPLICA
    }

    private fun createSectionAndPageLabel(page: Page): String {
        val sectionName = page.section.name
        // Example: section "Sport" on replica page 5 gives "SPORT - <page label> 5". A number of 0
        // or below drops the suffix and gives "SPORT". Uppercasing uses the default locale.
        val articlePage = page.issue.getReplicaPageNumberByArticleId(page.id)
        return "$sectionName${if (articlePage > 0) " - ${getApplication<Application>().resources.getString(R.string.item_article_list_page)} $articlePage" else ""}"
            .uppercase(Locale.getDefault())
    }

    private fun onArticleClicked(articleId: Int) {
        // The id is emitted before the list is updated, so observers of the selected id see the
        // click before the list state changes.
        _currentlySelectedArticleId.onNext(articleId)
        changeSelectedItemOnArticleList(articleId)
    }

    private fun changeSelectedItemOnArticleList(articleId: Int) {
        // Without an earlier list state nothing is posted; the selected-id emission from
        // onArticleClicked still happens.
        _articleListState.value?.let {
            var previouslySelectedIndex = -1
            var newSelectedIndex = -1

            // Example: rows A (selected), B, C and the summary, with C chosen, give previous 0 and
            // new 2. A missing index stays -1, and if several rows match, the last one wins.
            val updatedItems = it.items.mapIndexed { idx, item ->
                when (item) {
                    is ArticleListItem.ArticleListItemArticle -> {
                        // Remember the previously selected one.
                        if (item.isSelected) {
                            previouslySelectedIndex = idx
                        }

                        // Remember the newly selected one.
                        val isSelected = item.id == articleId
                        if (isSelected) {
                            newSelectedIndex = idx
                        }

                        // Every article row is copied with a recomputed flag, so at most the rows
                        // whose id matches stay selected.
                        item.copy(isSelected = isSelected)
                    }

                    is ArticleListItem.ArticleListItemSummary -> item
                }
            }

            // Post the list update to the observable...
            _articleListState.onNext(
                ArticleListState(
                    items = updatedItems,
                    previouslySelectedIndex = previouslySelectedIndex,
                    newSelectedIndex = newSelectedIndex
                )
            )
        }
    }

    fun getPageByPosition(position: Int): Page? {
        return publication?.getPageByPosition(position)
    }

    fun updateSettings(settings: ReaderSettingsValues) {
        // With text-to-speech off, the reader's selection is cleared before the new settings reach
        // collectors.
        if (!settings.isTtsEnabled) {
            reader.clearSelection()
        }
        _settingsFlow.value = settings
    }

    override fun requestScope(): CoroutineScope {
        // AutoDisposeViewModel receives viewModelScope here, which the lifecycle cancels on clear,
        // unlike reportingCoroutineScope.
        return viewModelScope
    }

    /**
     * -1 means no such row, either because no row was selected or because no row matched.
     */
    data class ArticleListState(
        val items: List<ArticleListItem>,
        val previouslySelectedIndex: Int = -1,
        val newSelectedIndex: Int = -1,
    )

    data class ArticleReaderData(
        val publication: Issue,
        val article: Article
    )

    fun getArticleReaderData(articleId: Int): ArticleReaderData? {
        val publication = publication ?: return null

        return ArticleReaderData(
            publication = publication,
            article = publication.getArticle(articleId) ?: return null
        )
    }

    fun articleDisplayed(articleId: Int) {
        // Only the list is updated; unlike a click, no selected-id emission happens.
        changeSelectedItemOnArticleList(articleId)
    }

    fun pagePositionFocused(pagePosition: Int) {
        _focusedPagePosition.onNext(pagePosition)
    }

    fun onUserLeave() {
        userNavigationWriter.clear()
    }

    /**
     * A fresh handle is built on each call from the publication identifier and the article id.
     */
    private fun getAnalyticContextHandle(articleData: ArticleReaderData): AnalyticContextHandle {
        return AnalyticContextHandle.newBuilder(AnalyticContextHandle.Domain.ArticleReader)
            .setPublicationIdentifier(articleData.publication.identifier)
            .setArticleId(articleData.article.id)
            .build()
    }

    private fun deselectArticleAnalyticContext(articleId: Int) {
        // A value of 0 means no article was shown before, as on the first change after creation.
        if (articleId == ARTICLE_ID_NONE) {
            return
        }
        getArticleReaderData(articleId)?.let {
            val contextHandle = getAnalyticContextHandle(it)
            reportingCoroutineScope.launch {
                // Deselect only sets a flag and never waits, so it cannot hold up the single
                // reporting thread.
                val disposeBarrier = getOrCreateAnalyticContextDisposeBarrier(contextHandle)
                disposeBarrier.fulfillCondition(CONTEXT_LIFECYCLE_DESELECTED)
            }
        }
    }

    private fun disengageArticleAnalyticContext(contextHandle: AnalyticContextHandle, analyticContext: AnalyticContext) {
        reportingCoroutineScope.launch {
            val disposeBarrier = getOrCreateAnalyticContextDisposeBarrier(contextHandle)
            disposeBarrier.fulfillCondition(CONTEXT_LIFECYCLE_DISENGAGED)

            // Wait for context to become disengaged and destroy context safely
            try {
                // Suspending here frees the reporting thread for other jobs, such as the deselect
                // or view start updates of the same barrier.
                disposeBarrier.awaitCompletionExclusive()
            } catch (_: CancellationException) {
                // Destruction was aborted
                return@launch
            }
            try {
                // Reached only after the barrier wait returns normally; a cancelled wait skips the
                // close.
                analyticContext.close()
            } catch (_: CancellationException) {
                // Closing was cancelled, nothing left to do
            }
        }
    }

    private fun fulfillPendingContextBarriers() {
        // A copy is iterated because fulfilling the terminating flag may run the removal callback,
        // which edits the map.
        analyticContextDisposeBarriers.values.toList().forEach {
            it.fulfillCondition(CONTEXT_LIFECYCLE_DESTROYED)
        }
    }

    private fun getOrCreateAnalyticContextDisposeBarrier(contextHandle: AnalyticContextHandle): ConditionalFlagBarrier {
        // Creates at most one barrier per handle. Its callback removes the entry, so a later
        // deselect or disengage of the same article makes a new barrier.
        return analyticContextDisposeBarriers.getOrPut(contextHandle) {
            ConditionalFlagBarrier(
                requiredFlag = CONTEXT_LIFECYCLE_CREATED,
                terminatingFlag = CONTEXT_LIFECYCLE_DESTROYED
            ) {
                analyticContextDisposeBarriers.remove(contextHandle)
            }
        }
    }

    companion object {
        /**
         * Article id 0 therefore cannot be told apart from no article and is never deselected.
         */
        const val ARTICLE_ID_NONE = 0

        /** Analytic context was created */
        const val CONTEXT_LIFECYCLE_CREATED = 0

        /** Analytic context was deselected */
        const val CONTEXT_LIFECYCLE_DESELECTED = 1

        /** Analytic context was disengaged and is prepared for destruction */
        const val CONTEXT_LIFECYCLE_DISENGAGED = 2

        /** Analytic context was destroyed */
        const val CONTEXT_LIFECYCLE_DESTROYED = 3
    }
}
