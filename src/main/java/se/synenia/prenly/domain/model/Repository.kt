package se.synenia.prenly.domain.model

import kotlinx.serialization.DeserializationStrategy
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.storage.model.appconfig.AppConfig

/**
 * The publisher's content API. Calls block: make them off the main thread.
 */
interface Repository {
    /** The app config; when the server can't be reached, the last one fetched. */
    fun fetchAppConfig(): DataResult<AppConfig>

    fun fetchStartPage(): DataResult<StartPageData>

    fun requestSupportCode(deviceData: Map<String, Any?>): DataResult<SupportCodeResponse>

    /** Any JSON resource of the API, by its path relative to the API root. */
    fun <T> fetch(path: String, deserializer: DeserializationStrategy<T>): DataResult<T>

    /** Posts a JSON body to the API and returns the answer's text. */
    fun post(path: String, body: String): DataResult<String>

    /** The absolute URL of a path the API's data names (images, audio, statistics). */
    fun resolveUrl(path: String): String
}
