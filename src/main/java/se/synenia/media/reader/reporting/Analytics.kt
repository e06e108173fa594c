package se.synenia.media.reader.reporting

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.net.ConfigurationRepository
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.Repository
import se.synenia.storage.model.appconfig.AppConfig
import se.synenia.storage.model.appconfig.PrenlyticsStatisticsModule
import timber.log.Timber
import unnamed.AnalyticsReporter
import unnamed.ArticleOpenParams
import unnamed.ArticleViewParams
import unnamed.ConsentReport
import unnamed.EventLogger
import unnamed.EventQueue
import unnamed.LogConfig
import unnamed.LogSeverity
import unnamed.PrenlyAnalyticsReporter
import unnamed.PublicationOpenParams
import unnamed.Tracker
import unnamed.TrackerEngine

/**
 * The app's usage events, handed to a reporter for each statistics module of the app config. The
 * reporters are set up from the config the first time an event is sent after it has loaded.
 */
object Analytics : KoinComponent {
    private val reporters = CopyOnWriteArrayList<AnalyticsReporter>()

    @Volatile
    private var initialized = false

    /** Sets up a reporter for each statistics module of the app config. */
    fun initReportersBasedOnConfig() {
        get<ConfigurationRepository>().appConfig.subscribe({ config ->
            reporters.clear()
            reporters.addAll(reportersFor(config))
            initialized = true
        }, { Timber.w(it, "Statistics not set up") })
    }

    private fun reportersFor(config: AppConfig): List<AnalyticsReporter> =
        config.statistics?.modules.orEmpty().mapNotNull { statisticsModule ->
            when (statisticsModule) {
                is PrenlyticsStatisticsModule -> statisticsModule.config?.let { moduleConfig ->
                    PrenlyAnalyticsReporter(get<Context>()).apply {
                        this.statisticsModule = statisticsModule
                        tracker = Tracker(
                            TrackerEngine(),
                            EventLogger("Prenlytics", LogConfig(LogSeverity.Debug)),
                            EventQueue(
                                eventSender,
                                get<Repository>().resolveUrl(moduleConfig.url),
                                moduleConfig.apiKey,
                                moduleConfig.maxBatchSize,
                                statisticsModule.eventsToTrack.orEmpty().toSet(),
                            ),
                        )
                    }
                }
                else -> null.also { Timber.d("No reporter for statistics module %s", statisticsModule.type) }
            }
        }

    /** The reporters, each told the user's current consent to statistics. */
    private fun reporters(): List<AnalyticsReporter> {
        if (!initialized) initReportersBasedOnConfig()
        val consentEnabled = ConsentManagementModuleHolder.isCmpEnabled()
        val consents = Cmp.Feature.entries.associate { it.id to ConsentManagementModuleHolder.hasConsentFor(it) }
        reporters.forEach {
            it.setConsentReport(ConsentReport(consents))
            it.setupConsent(consents.getValue(Cmp.Feature.STATISTICS.id), consentEnabled)
        }
        return reporters
    }

    fun sendPublicationOpen(publication: Issue) {
        val params = PublicationOpenParams(publication.identifier.titleId, publication.identifier.issueId, publication.name)
        reporters().forEach { it.logPublicationOpen(params) }
    }

    fun sendArticleOpen(contextId: String, publication: Issue, article: Article) {
        val identifier = publication.identifier
        val params = ArticleOpenParams(contextId, identifier.titleId, identifier.issueId, article.id, article.title)
        reporters().forEach { it.logArticleOpen(params) }
    }

    fun sendArticleView(contextId: String, publication: Issue, article: Article, durationSeconds: Int) {
        val identifier = publication.identifier
        val params = ArticleViewParams(contextId, identifier.titleId, identifier.issueId, article.id, durationSeconds)
        reporters().forEach { it.logArticleView(params) }
    }
}
