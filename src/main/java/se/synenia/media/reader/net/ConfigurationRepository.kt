/*
 * Wraps the Repository's config fetch in RxJava Singles run on the IO scheduler. The first
 * successful fetch is kept in current, and settings and titles are mapped from that same config.
 */
package se.synenia.media.reader.net

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import se.synenia.prenly.domain.model.AppConfigSettings
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.Title
import se.synenia.storage.model.appconfig.AppConfig

/** The app config, fetched once per run and kept; [refresh] fetches it again. */
class ConfigurationRepository(private val repository: Repository) {

    @Volatile
    private var current: AppConfig? = null

    /**
     * Until a fetch succeeds, each subscription runs its own fetch, so two early subscribers start
     * two requests.
     */
    val appConfig: Single<AppConfig>
        get() = current?.let { Single.just(it) } ?: refresh()

    val appConfigSettings: Single<AppConfigSettings>
        get() = appConfig.map { AppConfigSettings(accountDeleteUrl = it.settings?.accountDeleteUrl) }

    /**
     * A thumbnail path is made absolute against the API base URL, and a missing one stays null.
     */
    val titles: Single<List<Title>>
        get() = appConfig.map { config ->
            config.titles.map { Title(it.id, it.name, it.thumbnail?.let(repository::resolveUrl)) }
        }

    fun refresh(): Single<AppConfig> = Single.fromCallable {
        // A result without data fails the Single with its error, and current then keeps its
        // earlier value.
        val result = repository.fetchAppConfig()
        result.data ?: throw result.error!!
    }.doOnSuccess { current = it }.subscribeOn(Schedulers.io())
}
