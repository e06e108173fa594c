/*
 * Shows one issue as a list of its pages beside the selected page's text, with paging buttons,
 * reader settings and reading aloud. onCreate binds views, wires clicks and subscribes to the view
 * model's streams, all bound to the lifecycle, then loads the issue off the main thread.
 * onDataResult hands the loaded issue to the view model and focuses its first article.
 * onPageIndexChanged turns a focused position into showPage, which draws the page and keeps view
 * tracking, the read-aloud selection and the listen button in step. The companion functions
 * receive loaded and streamed values with the activity passed in.
 */
package se.synenia.media.reader.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autodispose2.AutoDispose.autoDisposable
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx3.asObservable
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.synenia.media.reader.R
import se.synenia.media.reader.dialog.ReaderSettingsDialog
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent
import se.synenia.media.reader.model.DisplayMode.ColorType
import se.synenia.media.reader.model.ReaderSettingsValues
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel.Companion.ARTICLE_ID_NONE
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.utils.IssueUtil
import se.synenia.media.reader.widget.TtsSpeedSelector
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Page
import se.synenia.prenly.domain.model.ReadingMode
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.tts.TtsService
import se.synenia.tts.Voice
import timber.log.Timber
import unnamed.ArticleReaderCallback
import unnamed.TtsVoiceManager

/**
 * The article reader: reads one issue, kept on the device for offline reading. A list of its
 * pages (articles and sections) and the selected page's text, drawn with the reader's settings.
 */
class ArticleReaderActivity : AppCompatActivity() {

    val viewModel: ArticleReaderViewModel by viewModel()
    /**
     * AutoDispose disposes each subscription made with this scope at the lifecycle event matching
     * the one it was made in: those from onCreate at onDestroy, and the voice load from onResume
     * at onPause.
     */
    private val scope by lazy { AndroidLifecycleScopeProvider.from(this) }
    private val adapter = ArticleListAdapter()

    private var issue: Issue? = null
    /**
     * True only on a fresh start, not on a restore; it is passed on to setInitialData.
     */
    private var logPublicationOpen = true
    /**
     * The page shown, or ARTICLE_ID_NONE before any page is shown; onResume and onPause use it to
     * restart and stop view tracking.
     */
    private var currentArticleId = ARTICLE_ID_NONE
    /**
     * Index of the shown page in the view model's page order; the Previous and Next buttons step
     * from it.
     */
    private var pagePosition = -1
    private var voices: List<Voice> = emptyList()
    private var ttsSpeed = 1f
    /**
     * Whether reading aloud is under way; it is changed only through setSpeaking, which also
     * relabels the listen button.
     */
    private var speaking = false

    private lateinit var title: TextView
    private lateinit var heading: TextView
    private lateinit var text: TextView
    private lateinit var listenButton: Button
    private lateinit var articleList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_reader)
        title = requireViewById(R.id.reader_title)
        heading = requireViewById(R.id.article_heading)
        text = requireViewById(R.id.article_text)
        listenButton = requireViewById(R.id.listen_button)
        articleList = requireViewById(R.id.article_list)
        articleList.layoutManager = LinearLayoutManager(this)
        articleList.adapter = adapter
        logPublicationOpen = savedInstanceState == null

        requireViewById<View>(R.id.settings_button).setOnClickListener {
            ReaderSettingsDialog().show(supportFragmentManager, ReaderSettingsDialog.TAG)
        }
        // moveToPage ignores positions that have no page, so stepping before the first page or
        // past the last does nothing.
        requireViewById<View>(R.id.previous_page).setOnClickListener { moveToPage(pagePosition - 1) }
        requireViewById<View>(R.id.next_page).setOnClickListener { moveToPage(pagePosition + 1) }
        requireViewById<TtsSpeedSelector>(R.id.tts_speed).listener = ArticleReaderCallback(this, 0)
        // throttleFirst keeps the first click and drops any others within the next 500 ms, so a
        // double tap cannot start and at once stop reading; clicks are then handled on the main
        // thread.
        listenButton.clicks().throttleFirst(500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .to(autoDisposable(scope)).subscribe(ArticleReaderCallback(this, 5), ::onError)

        viewModel.articleListState.to(autoDisposable(scope)).subscribe(ArticleReaderCallback(this, 0), ::onError)
        viewModel.currentlySelectedArticleId.to(autoDisposable(scope)).subscribe(ArticleReaderCallback(this, 1), ::onError)
        viewModel.focusedPagePosition.to(autoDisposable(scope)).subscribe(ArticleReaderCallback(this, 2), ::onError)
        // The settings flow is bridged to Rx and moved to the main thread, because applySettings
        // changes views.
        viewModel.settingsFlow.asObservable().observeOn(AndroidSchedulers.mainThread())
            .to(autoDisposable(scope)).subscribe(::applySettings, ::onError)
        // Settings changes posted on the event bus are handed to the view model.
        EventBus.getDefault().observe(ReaderTextSettingsChangedEvent::class.java)
            .to(autoDisposable(scope)).subscribe({ viewModel.updateSettings(it.values) }, ::onError)
        TtsService.utteranceEnded.observeOn(AndroidSchedulers.mainThread())
            .to(autoDisposable(scope)).subscribe({ setSpeaking(false) }, ::onError)

        // The issue identifier extra is required: an intent not built by buildIntent and lacking
        // it throws here.
        val identifier = IntentCompat.getParcelableExtra(intent, EXTRA_ISSUE_IDENTIFIER, IssueIdentifier::class.java)!!
        Single.fromCallable { IssueUtil.loadIssue(identifier) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .to(autoDisposable(scope)).subscribe(ArticleReaderCallback(this, 3), ::onError)
    }

    override fun onResume() {
        super.onResume()
        // The voice list is reloaded on every resume, and its result is dropped if the activity
        // pauses first.
        Single.fromCallable { TtsService.getVoices().toList() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .to(autoDisposable(scope)).subscribe(ArticleReaderCallback(this, 4), ::onError)
        // Pairs with onPause: view tracking of the shown page stops while the screen is paused and
        // restarts here.
        if (currentArticleId != ARTICLE_ID_NONE) viewModel.trackArticleViewStart(currentArticleId)
    }

    override fun onPause() {
        if (currentArticleId != ARTICLE_ID_NONE) viewModel.trackArticleViewStop(currentArticleId)
        super.onPause()
    }

    override fun onDestroy() {
        // Only a real exit stops the reader and tells the view model the user left. A
        // configuration change keeps both, since the view model outlives the activity.
        if (isFinishing) {
            viewModel.reader.stop()
            viewModel.onUserLeave()
        }
        super.onDestroy()
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
    }

    private fun moveToPage(position: Int) {
        // Only positions that have a page reach pagePositionFocused; for example, position -1 from
        // Previous on the first page is dropped.
        if (viewModel.getPageByPosition(position) != null) viewModel.pagePositionFocused(position)
    }

    private fun positionOf(articleId: Int): Int {
        val issue = issue ?: return -1
        // Uses the same flag as onDataResult, true unless the reading mode is REPLICA, so the
        // positions here match the ones focused there; returns -1 when the id is absent.
        return issue.getPages(IssueUtil.getReadingMode(issue) != ReadingMode.REPLICA).indexOfFirst { it.page.id == articleId }
    }

    private fun showPage(position: Int, page: Page) {
        // Tracking of the previous page stops only when a different page replaces it.
        if (currentArticleId != ARTICLE_ID_NONE && currentArticleId != page.id) {
            viewModel.trackArticleViewStop(currentArticleId)
        }
        pagePosition = position
        currentArticleId = page.id
        viewModel.articleDisplayed(page.id)
        viewModel.handleCurrentArticleChange(page.id)
        viewModel.trackArticleViewStart(page.id)

        heading.text = page.name
        val article = page.article
        // A section's own page lists the titles of its articles.
        text.text = article?.body ?: page.issue.articles.filter { it.sectionId == page.section.id }
            .joinToString("\n") { it.title }
        requireViewById<View>(R.id.article_scroll).scrollTo(0, 0)
        setSpeaking(false)
        // Replaces the reader's selection with the new page's article.
        selectForReading()
    }

    /** The article shown is what the reader reads aloud, while TTS is on. */
    private fun selectForReading() {
        // Cleared first, so a page with no article, or TTS turned off, leaves nothing selected.
        viewModel.reader.clearSelection()
        val article = viewModel.getArticleReaderData(currentArticleId)?.article ?: return
        // The selected text is the article's title, a blank line, then its body.
        if (viewModel.settingsFlow.value.isTtsEnabled) viewModel.reader.select("${article.title}\n\n${article.body}")
    }

    private fun setSpeaking(value: Boolean) {
        speaking = value
        listenButton.setText(if (value) R.string.reader_stop_listening else R.string.reader_listen)
    }

    private fun updateListenButton() {
        val settings = viewModel.settingsFlow.value
        listenButton.visibility = if (settings.isTtsEnabled) View.VISIBLE else View.GONE
        // The button shows when TTS is enabled but works only once at least one voice has loaded;
        // the speed selector follows the button's visibility.
        listenButton.isEnabled = voices.isNotEmpty()
        requireViewById<View>(R.id.tts_speed).visibility = listenButton.visibility
    }

    private fun applySettings(settings: ReaderSettingsValues) {
        val mode = settings.displayMode
        val foreground = mode.getColor(ColorType.foregroundColor, this)
        requireViewById<View>(R.id.reader_root).setBackgroundColor(mode.getColor(ColorType.backgroundColor, this))
        requireViewById<View>(R.id.reader_bar).setBackgroundColor(mode.getColor(ColorType.barBackgroundColor, this))
        listOf(title, heading, text, listenButton).forEach { it.setTextColor(foreground) }
        listOf(R.id.tts_speed, R.id.settings_button, R.id.previous_page, R.id.next_page)
            .forEach { requireViewById<TextView>(it).setTextColor(foreground) }
        adapter.textColor = foreground
        // Every row is rebound, so the new text color reaches the rows already on screen.
        adapter.notifyDataSetChanged()

        // Sizes scale from 18 sp: with a factor of 1.2, the text is 21.6 sp and the heading, 1.4
        // times larger, is 30.24 sp.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE_SP * settings.textSizeFactor)
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE_SP * 1.4f * settings.textSizeFactor)
        // lineSpacing multiplies the font's line height, with nothing added.
        text.setLineSpacing(0f, settings.lineSpacing)
        text.typeface = settings.typeface
        heading.setTypeface(settings.typeface, Typeface.BOLD)
        val column = requireViewById<View>(R.id.article_column)
        // lineWidth becomes the column's layout weight, so the column's share of space depends on
        // the other weights in its LinearLayout.
        column.layoutParams = (column.layoutParams as LinearLayout.LayoutParams).apply { weight = settings.lineWidth }

        updateListenButton()
        // If TTS is on and nothing is selected, the current article is selected; an existing
        // selection is kept.
        if (settings.isTtsEnabled && viewModel.reader.selection == null) selectForReading()
    }

    private inner class ArticleListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<ArticleListItem> = emptyList()
        var textColor = 0

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) =
            if (items[position] is ArticleListItem.ArticleListItemArticle) android.R.layout.simple_list_item_2
            else android.R.layout.simple_list_item_1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(viewType, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            val text1 = view.requireViewById<TextView>(android.R.id.text1).apply { setTextColor(textColor) }
            when (val item = items[position]) {
                is ArticleListItem.ArticleListItemArticle -> {
                    text1.text = item.name
                    view.requireViewById<TextView>(android.R.id.text2).apply { text = item.pageAndSection; setTextColor(textColor) }
                    // A value of 0 clears the background, so a recycled row that was selected
                    // loses its highlight.
                    view.setBackgroundResource(if (item.isSelected) R.color.reader_list_selected else 0)
                    // bindingAdapterPosition is read at click time, so it gives the row's current
                    // position, not its position at bind.
                    view.setOnClickListener { item.onArticleClicked(item.id, holder.bindingAdapterPosition) }
                }
                is ArticleListItem.ArticleListItemSummary -> text1.text = item.title
            }
        }
    }

    companion object {
        const val EXTRA_ISSUE_IDENTIFIER = "issue_identifier"
        private const val BASE_TEXT_SIZE_SP = 18f

        @JvmStatic
        fun buildIntent(context: Context, identifier: IssueIdentifier): Intent =
            Intent(context, ArticleReaderActivity::class.java).putExtra(EXTRA_ISSUE_IDENTIFIER, identifier)

        @JvmStatic
        fun onArticleListState(activity: ArticleReaderActivity, state: ArticleReaderViewModel.ArticleListState) {
            // Replaces all rows. A newSelectedIndex of 0 or more scrolls the list to that row; a
            // negative one leaves the scroll where it is.
            activity.adapter.items = state.items
            activity.adapter.notifyDataSetChanged()
            if (state.newSelectedIndex >= 0) activity.articleList.scrollToPosition(state.newSelectedIndex)
        }

        /** An article picked in the list: the reader moves to its page. */
        @JvmStatic
        fun onSelectedArticleChanged(activity: ArticleReaderActivity, articleId: Int) {
            // An id missing from the issue's pages, or any id before the issue loads, gives -1 and
            // is ignored.
            val position = activity.positionOf(articleId)
            if (position >= 0) activity.viewModel.pagePositionFocused(position)
        }

        @JvmStatic
        fun onPageIndexChanged(activity: ArticleReaderActivity, position: Int) {
            activity.viewModel.getPageByPosition(position)?.let { activity.showPage(position, it) }
        }

        /** The issue loaded (or not): the reader opens at its first article. */
        @JvmStatic
        fun onDataResult(activity: ArticleReaderActivity, result: DataResult<*>) {
            // A result without an Issue, whether it failed or holds another type, shows the load
            // error and leaves the reader empty.
            val issue = result.data as? Issue
            if (issue == null) {
                Timber.w(result.error, "Issue not loaded")
                activity.text.setText(R.string.reader_load_error)
                return
            }
            activity.issue = issue
            activity.title.text = issue.name
            val pages = issue.getPages(IssueUtil.getReadingMode(issue) != ReadingMode.REPLICA)
            // The first page that has an article, else the first page of any kind; for example, a
            // section page followed by an article opens at the article. An empty issue passes
            // ARTICLE_ID_NONE and focuses nothing.
            val first = pages.firstOrNull { it.page.article != null } ?: pages.firstOrNull()
            activity.viewModel.setInitialData(issue, first?.page?.id ?: ARTICLE_ID_NONE, activity.logPublicationOpen)
            first?.let { activity.viewModel.pagePositionFocused(it.position) }
        }

        /** The listen control: starts or stops reading the article aloud. */
        @JvmStatic
        fun onListenClicked(activity: ArticleReaderActivity, @Suppress("UNUSED_PARAMETER") unit: Unit) {
            val reader = activity.viewModel.reader
            // While speaking, a click stops reading. Otherwise a read that the reader refuses by
            // returning false leaves the button as Listen.
            if (activity.speaking) {
                reader.stop()
                activity.setSpeaking(false)
            } else if (reader.read(TtsVoiceManager.getInstance().voice, activity.ttsSpeed)) {
                activity.setSpeaking(true)
            }
        }

        /** The speech engine's voices: reading aloud needs one. */
        @JvmStatic
        fun onListLoaded(activity: ArticleReaderActivity, voices: List<*>) {
            // Entries that are not a Voice are dropped; the listen button is enabled only if any
            // remain.
            activity.voices = voices.filterIsInstance<Voice>()
            activity.updateListenButton()
        }

        /** A new reading speed; an article being read goes on at it. */
        @JvmStatic
        fun applyTtsSpeed(activity: ArticleReaderActivity, speed: Float) {
            activity.ttsSpeed = speed
            // Reading restarts at the new speed only while speaking; otherwise the speed waits for
            // the next Listen click.
            if (activity.speaking) activity.viewModel.reader.read(TtsVoiceManager.getInstance().voice, speed)
        }
    }
}
