/*
 * Builds tracking requests as query strings and sends them to a fixed endpoint over HTTP. Each
 * public track method joins the shared publication parameters (cd17 to cd23), the article fields
 * where an article is given (cd100 to cd104), its own event values and a tb event name, then
 * passes the result to trackEvent. trackEvent puts the endpoint and the per-user base parameters
 * (cd1 to cd16) in front and sends the request on a background coroutine. Text values pass through
 * maxLength to be truncated or replaced, and free text is URL-encoded. All methods share the
 * lazily fetched resources, preferences and database singletons.
 */
package quanonia.tracking

import androidx.annotation.Keep
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Ad
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Enrichment
import com.velrotor.reader.base.model.Section
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.utils.User
import dk.quanonia.areader.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
object JPPOLTracker : AbstractTracker() {
    /**
     * Java callers get this object through a static getter, and the lazy block simply hands back
     * the object itself.
     */
    @JvmStatic
    val instance: JPPOLTracker by lazy {
        this
    }

    /**
     * Cap for event-specific values, counted in characters before any URL encoding.
     */
    private const val EVENT_MAX_LENGTH = 100
    /**
     * Tighter cap for the user and app values in baseParameters.
     */
    private const val USER_PROPERTY_MAX_LENGTH = 36

    /**
     * These singletons are fetched on first use, not when the object is first loaded.
     */
    private val appResources: AppResources by lazy { ContextHolder.getInstance().appResources }
    private val appPrefs: AppPrefs by lazy { AppPrefs.getInstance() }
    private val databaseHelper: DatabaseHelper by lazy { DatabaseHelper.getInstance() }

    private const val TRACKING_ENDPOINT =
        "https://eavis-tracking-app.aws.publisher.example/track?"
    private const val STAGE_TRACKING_ENDPOINT =
        "https://eavis-tracking-app.dev.aws.publisher.example/track?"

    private fun generalEventParameters(
        publication: Catalog? = null,
        section: Section? = null,
        pageNumber: Int = -1
    ): String {
        // Orientation is read again for every event, so each event records the orientation at the
        // moment it was sent.
        val orientation = if (Screen.isLandscape()) {
             appResources.getString(R.string.landscape)
        } else {
            appResources.getString(R.string.portrait)
        }

        // An explicit section wins; otherwise the section is looked up from the page, but only if
        // there is a publication and a real page (-1 means none).
        val optSection = section ?: if (publication != null && pageNumber != -1) Section.forPage(databaseHelper.getSections(publication), pageNumber) else null

        // cd17 holds the section id and cd18 the orientation; both are always present.
        var event =
            "&cd17=" + (if (optSection != null) optSection.id else "N/A") + "&cd18=" + orientation
        // The title is truncated before it is encoded, so the encoded text can run past 100
        // characters.
        event += if (publication != null) {
            "&cd19=" + publication.folderId?.let { maxLength(it, EVENT_MAX_LENGTH) } +
                    "&cd20=" + publication.title?.let { URLEncoder.encode(maxLength(it, EVENT_MAX_LENGTH), "utf-8") } +
                    "&cd21=" + publication.catalogId +
                    "&cd22=" + publication.date?.let { maxLength(it, EVENT_MAX_LENGTH) } +
                    "&cd23=" + publication.customer?.let { maxLength(it, EVENT_MAX_LENGTH) }
        } else {
            "&cd19=N/A&cd20=N/A&cd21=N/A&cd22=N/A&cd23=N/A"
        }
        return event
    }

    private fun getArticleDataParameters(article: Article?): String {
        // With no article, no cd100 to cd104 keys are added, so the caller's next keys follow
        // straight on.
        if (article == null) return ""

        val firstByLine = article.bylines.firstOrNull()
        // Only the first byline counts, and its name is used only if it is not blank.
        val byline: String = if (!firstByLine?.name.isNullOrBlank()) {
            firstByLine!!.name
        } else {
            "NA"
        }

        // Blank article fields become "NA", which differs from the "N/A" that maxLength gives for
        // blank input.
        val title = if (article.title.isBlank()) "NA" else maxLength(article.title, EVENT_MAX_LENGTH)
        val subSection =
            if (article.categoryName
                    .isBlank()
            ) "NA" else maxLength(article.categoryName, EVENT_MAX_LENGTH)
        val nodeId =
            if (article.externalId.isBlank()) "NA" else maxLength(article.externalId, EVENT_MAX_LENGTH)

        // The article id is sent as is; the four text fields are truncated and then URL-encoded.
        return "&cd100=" + article.articleId +
                "&cd101=" + URLEncoder.encode(title, "utf-8") +
                "&cd102=" + URLEncoder.encode(subSection, "utf-8") +
                "&cd103=" + URLEncoder.encode(nodeId, "utf-8") +
                "&cd104=" + URLEncoder.encode(maxLength(byline, EVENT_MAX_LENGTH), "utf-8")
    }

    /**
     * This is a getter, so the user id, access level and push token are read again for each event.
     */
    private val baseParameters: String
        get() {
            return "cd1=Android" + // Platform
                    "&cd2=" + maxLength(appResources.appName + " 2.21.03b_jp", USER_PROPERTY_MAX_LENGTH) +
                    "&cd3=" + maxLength(userId, USER_PROPERTY_MAX_LENGTH) + // UserId
                    "&cd4=" + maxLength(userIdType, USER_PROPERTY_MAX_LENGTH) + // UserIdType
                    "&cd5=" + maxLength(userIdData, USER_PROPERTY_MAX_LENGTH) +
                    "&cd6=" + maxLength(User.getAccessLevel(), USER_PROPERTY_MAX_LENGTH) +
                    "&cd7=" + appResources.getString(R.string.firebase_analytics_id) + // FirebaseAnalyticsId
                    "&cd8=" + maxLength(appResources.installationId, USER_PROPERTY_MAX_LENGTH) +
                    chunkedPushToken
        }

    /**
     * Blank input becomes "N/A", and longer input keeps only its first maxLength characters, so a
     * 40-character installation id is cut to 36.
     */
    private fun maxLength(value: String, maxLength: Int): String {
        if (value.isBlank()) return "N/A"
        if (value.length > maxLength) {
            return value.substring(0, maxLength)
        }

        return value
    }

    /**
     * The URL is built on the caller's thread; only the network request moves to the IO
     * dispatcher.
     */
    private fun trackEvent(eventProperties: String) {
        val trackUrl = TRACKING_ENDPOINT + baseParameters + eventProperties

        // Each event starts its own scope and nothing waits for it, so requests can finish in any
        // order. Failures are printed, and the caller never sees them.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                URLHelper.requestUrl(trackUrl)
            } catch (ex: Exception) {
                System.out.print("Error: " + ex.localizedMessage)
            }
        }
    }

    /**
     * Splits the push token across eight keys, cd9 to cd16, or sends a single cd9 marker if there
     * is no token.
     */
    val chunkedPushToken: String
        get() {
            var chunkedToken = ""
            val token = appPrefs.pushToken
            if (token.isNullOrBlank()) {
                chunkedToken = "&cd9=push_disabled"
            } else {
                var index = 9
                // Integer division: a 20-character token gives partLength 2, so parts 0 to 6 take
                // 2 characters each (0 to 14) and part 7 takes the last 6.
                val partLength = token.length / 8
                for (i in 0..7) {
                    // A token shorter than 8 characters gives partLength 0, so the first seven
                    // parts are empty and the last part carries the whole token.
                    val pushString =
                        if (i == 7) token.substring(partLength * i, token.length) else token.substring(
                            partLength * i,
                            partLength * (i + 1)
                        )
                    chunkedToken = "$chunkedToken&cd$index=$pushString"
                    index++
                }
            }
            return chunkedToken
        }

    override fun trackAdClicked(
        publication: Catalog?,
        ad: Ad?,
        article: Article?,
        duration: Long
    ) {
        // The section comes from the article when there is one; otherwise generalEventParameters
        // reports N/A for it.
        val event =
            generalEventParameters(publication, article?.let { Section.fromArticle(it) }) +
                "&cd100=" + ad?.name?.let { maxLength(it, EVENT_MAX_LENGTH) } +
                "&tb=" + "vl_event_interstitial_click"

        trackEvent(event)
    }

    override fun trackAdClosed(
        publication: Catalog?,
        ad: Ad?,
        article: Article?,
        duration: Long
    ) {
        // Built the same way as the click event; only the tb event name differs.
        val event =
            generalEventParameters(publication, article?.let { Section.fromArticle(it) }) +
                "&cd100=" + ad?.name?.let { maxLength(it, EVENT_MAX_LENGTH) } +
                "&tb=" + "vl_event_interstitial_impression"

        trackEvent(event)
    }

    override fun trackDownload(publication: Catalog?, reason: String?, isAutoDownload: Boolean) {
        // cd100 carries the auto-download flag as the text true or false.
        val event = generalEventParameters(publication) +
                "&cd100=" + isAutoDownload +
                "&cd101=" + reason?.let { maxLength(it, EVENT_MAX_LENGTH) } +
                "&tb=" + "vl_event_download"

        trackEvent(event)
    }

    override fun trackEndOfNarratedArticle(
        articleTotalDurationInSec: Long?,
        startedFrom: String?,
        durationOfReadingSession: Long,
        article: Article?,
        publicationMeta: Catalog?,
    ) {
        // The section is taken from the article, so no page lookup happens here.
        val event =
            generalEventParameters(publication = publicationMeta, section = Section.fromArticle(article)) + getArticleDataParameters(
                article
            ) +
                    "&cd105=" + (if (startedFrom != null) maxLength(startedFrom, EVENT_MAX_LENGTH) else null) +
                    "&cd106=" + articleTotalDurationInSec +
                    "&cd107=" + durationOfReadingSession +
                    "&tb=" + "vl_event_audio_end"

        trackEvent(event)
    }

    override fun trackEndOfPodcastEpisode(
        podcastEpisodeTotalDurationInSec: Long,
        startedFrom: String,
        durationOfReadingSession: Long,
        podcastEpisode: PodcastEpisode,
        podcastChannelName: String
    ) {
        // With no publication or section given, cd17 and cd19 to cd23 are all N/A.
        val event =
            generalEventParameters() +
                    "&cd100=" + podcastEpisode.id +
                    "&cd101=" + podcastEpisodeTotalDurationInSec +
                    "&cd102=" + URLEncoder.encode(podcastEpisode.title) +
                    "&cd103=" + maxLength(startedFrom, EVENT_MAX_LENGTH) +
                    "&cd104=" + durationOfReadingSession +
                    "&cd105=" + URLEncoder.encode(podcastChannelName, "utf-8") +
                    "&tb=" + "vl_event_podcast_end"

        trackEvent(event)
    }

    override fun trackEndOfTextToSpeech(article: Article, durationOfReadingSession: Long) {
        // The publication comes from the article's own catalog.
        val event =
            generalEventParameters(publication = article.catalog, Section.fromArticle(article)) + getArticleDataParameters(
                article
            ) +
                    "&cd105=" + durationOfReadingSession +
                    "&tb=" + "vl_event_tts_end"

        trackEvent(event)
    }

    override fun trackEngagementStop(
        startedFrom: String?,
        publication: Catalog?,
        article: Article?,
        zoomMethod: ZoomMethod?,
        durationOfReadingSession: Long
    ) {
        // Removes spaces, line breaks and anything in angle brackets before counting, so "<p>Hi
        // there</p>" leaves "Hithere" and cd105 becomes 7.
        val articleStrippedHtml =
            article?.content?.replace(" |\\n|\\r|<.+?\\>".toRegex(), "")
        val lengthOfArticle = maxLength(articleStrippedHtml?.length.toString(), EVENT_MAX_LENGTH)

        // Fall back to the article's catalog when no publication is given.
        val catalog = publication ?: article?.catalog

        val event =
            generalEventParameters(publication = catalog, section = Section.fromArticle(article)) + getArticleDataParameters(
                article
            ) +
                    "&cd105=" + lengthOfArticle +
                    "&cd106=" + startedFrom?.let { maxLength(it, EVENT_MAX_LENGTH) } +
                    "&cd107=" + zoomMethod?.value?.let { maxLength(it, EVENT_MAX_LENGTH) } +
                    "&cd108=" + durationOfReadingSession +
                    "&tb=" + "vl_event_article"

        trackEvent(event)
    }

    override fun trackHotspot(
        publication: Catalog?,
        enrichment: Enrichment?
    ) {
        // A missing enrichment or page gives -1, which skips the section lookup in
        // generalEventParameters.
        val page = enrichment?.page ?: -1

        // The URL is truncated to 100 characters and then encoded, and "N/A" is sent when there is
        // no URL.
        val event =
            generalEventParameters(publication, pageNumber = page) +
                "&cd100=" + URLEncoder.encode(
                enrichment?.url?.let {
                    maxLength(it, EVENT_MAX_LENGTH)
                } ?: "N/A",
                "utf-8",
            ) + "&cd101=" + "External" +
                "&cd102=" + enrichment?.page +
                "&tb=" + "vl_event_hotspot_impression"

        trackEvent(event)
    }

    @Throws(UnsupportedEncodingException::class)
    override fun trackHotspotClicked(
        publication: Catalog?,
        enrichment: Enrichment?,
    ) {
        val page = enrichment?.page ?: -1

        // Same keys as the impression event; only the tb event name differs.
        val event =
            generalEventParameters(publication, pageNumber = page) +
                "&cd100=" + URLEncoder.encode(
                enrichment?.url?.let {
                    maxLength(it, EVENT_MAX_LENGTH)
                } ?: "N/A",
                "utf-8",
            ) + "&cd101=" + "External" +
                "&cd102=" + enrichment?.page +
                "&tb=" + "vl_event_hotspot_click"

        trackEvent(event)
    }

    override fun trackPage(publication: Catalog?, section: Section?, page: Int) {
        // The page number goes into cd100, and the section is used as passed.
        val event =
            generalEventParameters(publication, section) +
                "&cd100=" + page +
                "&tb=" + "vl_event_page"

        trackEvent(event)
    }

    override fun trackPublicationOpening(publication: Catalog?) {
        // Sends only the shared parameters and the event name.
        val event =
            generalEventParameters(publication) +
                "&tb=" + "vl_event_publication"

        trackEvent(event)
    }

    override fun trackSearch(
        publication: Catalog?,
        query: String?,
        action: Action?,
        resultCount: Int
    ) {

        // The query is truncated and then URL-encoded; the action value is truncated but not
        // encoded.
        val event =
            generalEventParameters(publication) +
                "&cd100=" + query?.let { URLEncoder.encode(maxLength(it, EVENT_MAX_LENGTH), "utf-8") } +
                "&cd101=" + action?.value?.let { maxLength(it, EVENT_MAX_LENGTH) } +
                "&tb=" + "vl_event_search"

        trackEvent(event)
    }
}
