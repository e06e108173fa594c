/*
 * Builds the start page from StartPageData. init first waits for the configured titles, then draw
 * adds one top-level entry for the top bar and one for each layout part. Each part is a section
 * that is returned at once; its issues, covers and podcasts are fetched on the io scheduler and
 * added later on the main thread. Fetches of one title share a cached Single in issueLists, and
 * every subscription sits in disposables, so clearEntries (also called by destroy) cancels pending
 * work before it removes the entries. Carousel scroll offsets are saved in build order and come
 * back through the Bundle passed to the next init.
 */
package se.synenia.media.reader.widget.startpage

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.roundToInt
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.event.StartPageAskRemoveIssueEvent
import se.synenia.media.reader.net.HttpRepository
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.utils.*
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.LatestIssueParams
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.startpage.*
import se.synenia.prenly.domain.model.startpage.banner.*
import timber.log.Timber
import unnamed.ColorParser

/**
 * The start page: its top bar and each part of its layout, one under the other, in their plainest
 * form and with the colours of utils/ColorMapper.kt. Issues come from the content API
 * (`issues/<titleId>`, newest first), covers through Glide. A tap on an issue opens it in the
 * reader; a long press on a downloaded issue asks to remove it. Where the page names several
 * titles and the user's preferred title is among them, only that title's issues show.
 */
class StartPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Holds every subscription this view starts. Clearing it disposes them, so late results cannot
     * add views to removed sections.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only the top-level views this class added, so that clearEntries removes these and leaves any
     * other children in place.
     */
    private val entries = mutableListOf<View>()
    /**
     * Every cover drawn, in drawing order, so reloadThumbnailsIfNeeded can revisit each one.
     */
    private val covers = mutableListOf<Cover>()
    /**
     * Carousel scrollers in build order. A carousel's index here is its index in the saved scroll
     * array, so a restored page must build its carousels in the same order.
     */
    private val carousels = mutableListOf<HorizontalScrollView>()
    /**
     * One cached fetch per title id, shared by every part that shows that title, so each title is
     * requested once per drawing. A cached failure is replayed to later parts as well.
     */
    private val issueLists = HashMap<Int, Single<List<StartPageIssue>>>()
    /**
     * Configured titles, used only for names. The list is empty until the configuration answers,
     * and it stays empty when the fetch fails.
     */
    private var titles = emptyList<Title>()
    /**
     * The checksum, the titles checksum and the preferred title of the drawn page. Null means
     * nothing counts as drawn, so the next init draws.
     */
    private var shown: List<Any?>? = null
    /**
     * Saved carousel offsets, read by each carousel through its position in carousels.
     */
    private var restoredScrolls: IntArray? = null
    /**
     * Set only while the empty-page view is drawn.
     */
    private var reloadButton: Button? = null

    init {
        orientation = VERTICAL
    }

    /** Draws the page, unless this same page is already drawn for the same preferred title. */
    fun init(checksum: String, titlesChecksum: String?, data: StartPageData, savedInstanceState: Bundle?, preferredTitle: Title?, onRefresh: Runnable) {
        // Compared as a list: equal checksums with a different preferred title still redraw. An
        // equal page returns before anything is cleared.
        val page = listOf(checksum, titlesChecksum, preferredTitle)
        if (page == shown) return
        // Clearing also sets shown to null, so shown must be assigned after this call.
        clearEntries()
        shown = page
        // Kept until the carousels are built, which happens after the titles arrive.
        restoredScrolls = savedInstanceState?.getIntArray(STATE_CAROUSEL_SCROLLS)
        setBackgroundColor(data.parsedBackgroundColor(context))
        // Drawing waits for the titles so that headers can name them. A failed fetch still draws,
        // with empty names.
        disposables.add(
            ConfigurationRepositoryFactory.getRepo().titles
                .onErrorReturnItem(emptyList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { configTitles ->
                    titles = configTitles
                    // Runs on the main thread. Any later emission of the titles would add the
                    // parts again.
                    draw(data, preferredTitle, onRefresh)
                }
        )
    }

    /**
     * Draws the top bar first unless it is hidden. Then it draws either the empty-page view, when
     * the layout has no parts, or one view per part; parts that map to no view are skipped.
     */
    private fun draw(data: StartPageData, preferredTitle: Title?, onRefresh: Runnable) {
        data.topBar?.takeUnless { it.hidden }?.let { addEntry(topBar(it, preferredTitle)) }
        val parts = data.layout?.parts.orEmpty()
        if (parts.isEmpty()) addEntry(emptyPage(onRefresh))
        parts.forEach { part -> partView(part, preferredTitle?.id)?.let(::addEntry) }
    }

    /** Ends a refresh: the reload button can be used again. */
    fun viewRefreshed() {
        // Re-enables the button that its own tap disabled. Does nothing when no empty page is
        // drawn.
        reloadButton?.isEnabled = true
    }

    /** Removes what was drawn; the connection error view stays. */
    fun clearEntries() {
        // Disposes pending fetches before the views go, so no callback lands in a removed section.
        disposables.clear()
        // Drops the cached fetches, so the next drawing requests each title's issues again.
        issueLists.clear()
        entries.forEach(::removeView)
        entries.clear()
        covers.clear()
        carousels.clear()
        reloadButton = null
        // A null value lets the next init draw even with the same checksums.
        shown = null
    }

    /** Loads again the covers that did not load and updates the downloaded marks. */
    fun reloadThumbnailsIfNeeded() {
        // A cover whose image has no drawable yet, for example after a failed load, is loaded
        // again. Covers that already have an image are left alone.
        covers.forEach { cover ->
            if (cover.image.drawable == null) cover.load()
            // Every cover is checked, since a download may have been added or removed after
            // drawing.
            cover.markDownloaded()
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        // One offset per carousel, in build order. The next init reads them back through
        // restoredScrolls.
        outState.putIntArray(STATE_CAROUSEL_SCROLLS, carousels.map { it.scrollX }.toIntArray())
    }

    fun destroy() {
        clearEntries()
    }

    /**
     * Every top-level view goes through here so that clearEntries can find it. Each view spans the
     * full width and takes its own height.
     */
    private fun addEntry(view: View) {
        entries.add(view)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The carousel types differ only in cover width and the historical flag; the plain carousel
     * uses the medium width. Banners, single issues and title groups without params give no view,
     * and neither does any part type not listed.
     */
    private fun partView(part: StartPagePart, preferred: Int?): View? = when (part) {
        is StartPagePartBanner -> part.params?.let(::banner)
        is StartPagePartLatestIssueHeader -> latestIssue(part.params ?: LatestIssueParams(), preferred)
        is StartPagePartCarousel -> carousel(part.params, part.issueLimit, MEDIUM, preferred)
        is StartPagePartCarouselSmall -> carousel(part.params, part.issueLimit, SMALL, preferred)
        is StartPagePartCarouselMedium -> carousel(part.params, part.issueLimit, MEDIUM, preferred)
        is StartPagePartCarouselLarge -> carousel(part.params, part.issueLimit, LARGE, preferred)
        is StartPagePartHistorical -> carousel(part.params, part.issueLimit, SMALL, preferred, historical = true)
        is StartPagePartSingleIssue -> part.params?.let(::singleIssue)
        is StartPagePartText -> text(part.params ?: TextStartPageComponentParams())
        is StartPagePartTitleGroup -> part.params?.let { titleGroup(it, preferred) }
        is StartPagePartPodcast -> podcasts(part.params ?: PodcastStartPageComponentParams())
        else -> null
    }

    /**
     * ColorParser gets the app's top-bar colour resources along with the bar's own colours. The
     * logo is 32 dp high with a width that follows its aspect ratio. The preferred title's name
     * shows only when there is a preferred title.
     */
    private fun topBar(bar: StartPageTopBar, preferredTitle: Title?): View {
        val section = section(ColorParser.parseColor(context.getColor(R.color.top_bar), bar.backgroundColor))
        section.gravity = Gravity.CENTER_HORIZONTAL
        bar.image?.let { image ->
            val logo = ImageView(context).apply { adjustViewBounds = true }
            section.addView(logo, LayoutParams(LayoutParams.WRAP_CONTENT, dp(32)))
            Glide.with(logo).load(RepositoryFactory.obtainRepo().resolveUrl(image)).into(logo)
        }
        preferredTitle?.let { section.addView(label(it.name, 14f, ColorParser.parseColor(context.getColor(R.color.top_bar_text), bar.textColor))) }
        return section
    }

    /**
     * Uses the phone-portrait image, else the first image. With no image, the 140 dp box stays
     * light grey. The whole section, not just the image, opens the target.
     */
    private fun banner(params: BannerParams): View {
        val section = section(Color.TRANSPARENT)
        val image = params.images.firstOrNull { it.sizeClass == BannerImage.PHONE_PORTRAIT } ?: params.images.firstOrNull()
        val banner = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            contentDescription = params.altText
            setBackgroundColor(Color.LTGRAY)
        }
        section.addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, dp(140)))
        image?.source?.let { Glide.with(banner).load(RepositoryFactory.obtainRepo().resolveUrl(it)).into(banner) }
        params.altText?.let { section.addView(label(it, 16f, Color.BLACK)) }
        section.setOnClickListener { openTarget(params.target) }
        return section
    }

    /**
     * Links open in a custom tab, issues open in the reader, login targets start the login, and
     * app targets open the store. Any other target, or null, does nothing.
     */
    private fun openTarget(target: BannerTarget?) {
        when (target) {
            is BannerTargetLink -> target.data?.url?.let { CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(it)) }
            is BannerTargetIssue -> context.startActivity(ArticleReaderActivity.buildIntent(context, target.issueIdentifier))
            is BannerTargetLogin -> AuthorityFactory.getAuthority().login()
            is BannerTargetApp -> openStorePage(target.appId)
            else -> Unit
        }
    }

    /** The app's page in the store app; without one, the store's web page. */
    private fun openStorePage(appId: String?) {
        // The fallback runs only when no app handles the market link, which shows up as
        // ActivityNotFoundException. A failure of the web link itself is not caught.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId")))
        }
    }

    /**
     * Uses the preferred title when the part lists it, else the part's first title. A part with no
     * titles gives no view. The section is returned empty and filled when the fetch answers; it
     * stays empty if the title has no issues.
     */
    private fun latestIssue(params: LatestIssueParams, preferred: Int?): View? {
        val titleId = preferred?.takeIf { it in params.titles } ?: params.titles.firstOrNull() ?: return null
        val section = section(params.parsedBackgroundColor(context))
        issuesOf(listOf(titleId)) { issues ->
            issues.firstOrNull()?.let { latest ->
                section.addView(label(titleName(titleId), 20f, params.parsedTitleTextColor(context)))
                section.addView(label(latest.name, 14f, params.parsedInfoTextColor(context)))
                section.addView(coverView(latest, LARGE))
                section.addView(readButton(latest, params.parsedButtonBackgroundColor(context), params.parsedButtonTextColor(context)))
            }
        }
        return section
    }

    /**
     * With a preferred title among the part's titles, only that title shows; otherwise all the
     * titles are merged. Cells are added when the issues arrive, at most limit of them: for
     * example, limit 5 out of 12 fetched shows the 5 newest.
     */
    private fun carousel(params: CarouselStartPageComponentParams?, limit: Int, coverWidth: Int, preferred: Int?, historical: Boolean = false): View {
        val p = params ?: CarouselStartPageComponentParams()
        val titleIds = preferred?.takeIf { it in p.titles }?.let(::listOf) ?: p.titles
        val section = section(p.getParsedBackgroundColor())
        // Historical parts use a fixed header. Other carousels join the title names with commas,
        // and an unknown title adds an empty name.
        val header = if (historical) context.getString(R.string.start_page_earlier_issues) else titleIds.joinToString(", ", transform = ::titleName)
        section.addView(label(header, 18f, p.getParsedTextColorHeader(context)))
        val row = LinearLayout(context)
        val scroller = HorizontalScrollView(context).apply { addView(row) }
        section.addView(scroller)
        // Read before this scroller is added, so its position in carousels matches its index in
        // the saved array: the first carousel takes entry 0.
        val restored = restoredScrolls?.getOrNull(carousels.size)
        carousels.add(scroller)
        issuesOf(titleIds, historical) { issues ->
            issues.take(limit).forEach { issue ->
                val cell = LinearLayout(context).apply {
                    orientation = VERTICAL
                    if (!p.isCellBackgroundTransparent()) setBackgroundColor(p.getParsedBackgroundColorCell(context))
                    setPadding(dp(4), dp(4), dp(4), dp(4))
                }
                cell.addView(coverView(issue, coverWidth))
                // The name is held to the cover's width, so a long name wraps instead of widening
                // the cell.
                cell.addView(label(issue.name, 12f, p.getParsedTextColorCellHeader(context)), LayoutParams(dp(coverWidth), LayoutParams.WRAP_CONTENT))
                row.addView(cell)
            }
            // Posted so the scroll runs after the new cells are laid out. Scrolling at once would
            // be clamped by the row's old width.
            restored?.let { x -> scroller.post { scroller.scrollTo(x, 0) } }
        }
        return section
    }

    /**
     * Shows the issue with issueId when one is given, else the newest issue of the listed titles.
     * When no issue matches, only the headers remain.
     */
    private fun singleIssue(params: SingleIssueStartPageComponentParams): View {
        val section = section(params.getParsedBackgroundColor(context))
        params.header?.let { section.addView(label(it, 20f, params.getParsedTextColorHeader(context))) }
        params.subHeader?.let { section.addView(label(it, 14f, params.getParsedTextColorSubheader(context))) }
        issuesOf(params.titles) { issues ->
            issues.firstOrNull { params.issueId == null || it.identifier.issueId == params.issueId }?.let { issue ->
                section.addView(coverView(issue, MEDIUM))
                section.addView(label(issue.name, 14f, params.getParsedTextColorBody(context)))
                section.addView(readButton(issue, params.getParsedButtonColor(context), Color.WHITE))
            }
        }
        return section
    }

    private fun text(params: TextStartPageComponentParams): View {
        val section = section(params.getParsedBackgroundColor(context))
        params.header?.let { section.addView(label(it, 18f, params.getParsedTextColorHeader(context))) }
        params.body?.let { section.addView(label(it, 14f, params.getParsedTextColorBody(context))) }
        return section
    }

    /** The group's two parts, drawn as parts of the page, with the group's spacing. */
    private fun titleGroup(params: TitleGroupStartPageComponentParams, preferred: Int?): View {
        // externalSpacing pads above and below the group. A 1 px wide spacer, internalSpacing
        // high, goes between the parts, but only once an earlier part produced a view.
        val section = section(Color.TRANSPARENT).apply { setPadding(0, dp(params.externalSpacing), 0, dp(params.externalSpacing)) }
        listOfNotNull(params.primaryComponent, params.secondaryComponent).forEach { holder ->
            val part = runCatching {
                val json = HttpRepository.json
                json.decodeFromJsonElement(StartPagePart.serializer(), json.encodeToJsonElement(ComponentHolder.serializer(), holder))
            }.onFailure { Timber.w(it, "Unknown part %s in a title group", holder.name) }.getOrNull()
            part?.let { partView(it, preferred) }?.let { view ->
                if (section.childCount > 0) section.addView(View(context), LayoutParams(1, dp(params.internalSpacing)))
                section.addView(view)
            }
        }
        return section
    }

    /**
     * Fetches the podcast list on the io scheduler and adds a title label and a description label
     * per channel on the main thread. A failed fetch is logged and leaves only the header, and a
     * missing field gives an empty label.
     */
    private fun podcasts(params: PodcastStartPageComponentParams): View {
        val section = section(params.parsedBackgroundColor())
        section.addView(label(context.getString(R.string.start_page_podcasts), 18f, params.parsedHeaderTextColor(context)))
        disposables.add(
            Single.fromCallable { RepositoryFactory.obtainRepo().fetch("api/podcasts", JsonArray.serializer()).let { it.data ?: throw it.error!! } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channels ->
                    channels.map { it.jsonObject }.forEach { channel ->
                        section.addView(label(channel["title"]?.jsonPrimitive?.content, 16f, params.parsedEpisodeNameTextColor()))
                        section.addView(label(channel["description"]?.jsonPrimitive?.content, 13f, params.parsedDescriptionTextColor(context)))
                    }
                }, { Timber.w(it, "No podcasts") })
        )
        return section
    }

    /**
     * Shown instead of the parts when the layout has none. The button disables itself on a tap so
     * repeated taps start no further refreshes until viewRefreshed.
     */
    private fun emptyPage(onRefresh: Runnable): View {
        val section = section(Color.TRANSPARENT)
        section.addView(label(context.getString(R.string.start_page_empty), 16f, Color.DKGRAY))
        reloadButton = Button(context).apply {
            setText(R.string.start_page_reload)
            setOnClickListener {
                isEnabled = false
                onRefresh.run()
            }
        }
        section.addView(reloadButton)
        return section
    }

    private fun readButton(issue: StartPageIssue, background: Int, textColor: Int) = Button(context).apply {
        setText(R.string.start_page_read)
        setBackgroundColor(background)
        setTextColor(textColor)
        setOnClickListener { open(issue) }
    }

    /**
     * The cover box is width by width*4/3 dp, using integer division: 110 gives 110 by 146 dp. The
     * downloaded mark sits at the bottom on a semi-transparent black background.
     */
    private fun coverView(issue: StartPageIssue, width: Int): View {
        val frame = FrameLayout(context)
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            contentDescription = issue.name
            setBackgroundColor(Color.LTGRAY)
        }
        frame.addView(image, FrameLayout.LayoutParams(dp(width), dp(width * 4 / 3)))
        val mark = label(context.getString(R.string.start_page_downloaded), 10f, Color.WHITE).apply { setBackgroundColor(0x99000000.toInt()) }
        frame.addView(mark, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Registered in covers so reloadThumbnailsIfNeeded can revisit it. The cover loads and
        // sets its mark at once.
        covers.add(Cover(image, mark, issue).apply { load(); markDownloaded() })
        frame.setOnClickListener { open(issue) }
        // A long press is consumed only for a downloaded issue, which posts the ask-to-remove
        // event. For any other issue it returns false, so the press counts as not handled.
        frame.setOnLongClickListener {
            IssueInfoCache.isOffline(issue.identifier).also { downloaded ->
                if (downloaded) EventBus.getDefault().post(StartPageAskRemoveIssueEvent(IssueInfo(issue.identifier, issue.cover?.let(::Media))))
            }
        }
        return frame
    }

    private fun open(issue: StartPageIssue) {
        context.startActivity(ArticleReaderActivity.buildIntent(context, issue.identifier))
    }

    /** The issues of the titles, newest first (historical: all but each title's newest). */
    private fun issuesOf(titleIds: List<Int>, historical: Boolean = false, show: (List<StartPageIssue>) -> Unit) {
        // With no titles there is no fetch and no callback, so the section stays as it was built.
        if (titleIds.isEmpty()) return
        // Each title's fetch is taken from issueLists, or created and cached there. The historical
        // view drops the first entry of each title's list.
        val lists = titleIds.map { id -> issueLists.getOrPut(id) { fetchIssues(id).cache() }.map { if (historical) it.drop(1) else it } }
        // zip waits for every title, so one failed title is logged and the whole part shows
        // nothing. The merged list is sorted by publicationDate as strings, descending, and issues
        // without a date come last.
        disposables.add(
            Single.zip(lists) { all -> all.flatMap { it as List<StartPageIssue> }.sortedByDescending(StartPageIssue::publicationDate) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show) { Timber.w(it, "No issues of titles %s", titleIds) }
        )
    }

    /**
     * Runs the blocking fetch on the io scheduler. A result without data throws its error, so the
     * Single fails.
     */
    private fun fetchIssues(titleId: Int): Single<List<StartPageIssue>> = Single.fromCallable {
        val result = RepositoryFactory.obtainRepo().fetch("api/issues/$titleId", ListSerializer(StartPageIssue.serializer()))
        result.data ?: throw result.error!!
    }.subscribeOn(Schedulers.io())

    /**
     * Empty while the titles have not loaded, or when the id is not among them.
     */
    private fun titleName(titleId: Int) = titles.firstOrNull { it.id == titleId }?.name.orEmpty()

    /**
     * Every part is built in one of these: vertical, with 12 dp side padding and 8 dp top and
     * bottom padding.
     */
    private fun section(color: Int) = LinearLayout(context).apply {
        orientation = VERTICAL
        setBackgroundColor(color)
        setPadding(dp(12), dp(8), dp(12), dp(8))
    }

    /**
     * textSize is taken in sp. A null value shows as an empty label.
     */
    private fun label(value: String?, sizeSp: Float, color: Int) = TextView(context).apply {
        text = value
        textSize = sizeSp
        setTextColor(color)
    }

    /**
     * For example, 110 dp at density 2.75 gives 302.5, which rounds to 303 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).roundToInt()

    /**
     * Keeps a cover's image, its downloaded mark and its issue together, so the cover can be
     * reloaded and re-marked after drawing.
     */
    private class Cover(val image: ImageView, val mark: View, val issue: StartPageIssue) {
        fun load() {
            // Without a cover URL, the light grey background stays.
            issue.cover?.let { Glide.with(image).load(RepositoryFactory.obtainRepo().resolveUrl(it)).into(image) }
        }

        fun markDownloaded() {
            // GONE rather than INVISIBLE, so a hidden mark takes no space.
            mark.visibility = if (IssueInfoCache.isOffline(issue.identifier)) VISIBLE else GONE
        }
    }

    /** An issue as the content API lists it. */
    @Serializable
    class StartPageIssue(
        val identifier: IssueIdentifier,
        val name: String,
        @SerialName("publication_date") val publicationDate: String? = null,
        val cover: String? = null,
    )

    /**
     * Cover widths in dp for the small, medium and large sizes. The state key holds the carousel
     * offsets.
     */
    private companion object {
        const val STATE_CAROUSEL_SCROLLS = "start_page_carousel_scrolls"
        const val SMALL = 80
        const val MEDIUM = 110
        const val LARGE = 140
    }
}
