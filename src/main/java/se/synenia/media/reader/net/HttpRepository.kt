/*
 * Sends every API call through request, which opens an HttpURLConnection to the path resolved
 * against baseUrl and wraps the body text or any exception in a DataResult. Typed calls decode
 * that text with the shared Json instance. The config's raw text is saved to a file and read back
 * when the network call fails.
 */
package se.synenia.media.reader.net

import android.content.Context
import android.preference.PreferenceManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import se.synenia.media.reader.R
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.SupportCodeResponse
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.storage.model.appconfig.AppConfig
import timber.log.Timber

/**
 * The content API over plain HTTP. The base URL is a setting: the `api_base_url` preference when
 * set, else the `api_base_url` string resource.
 */
class HttpRepository(private val context: Context) : Repository {

    /**
     * Holds the raw response text as received, not a re-encoded copy.
     */
    private val configCache = File(context.filesDir, "app_config.json")

    /**
     * Read on every call, so a changed preference redirects later requests without a new
     * repository.
     */
    val baseUrl: String
        get() = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(BASE_URL_PREFERENCE, null) ?: context.getString(R.string.api_base_url)

    override fun fetchAppConfig(): DataResult<AppConfig> {
        val fetched = request("GET", "api/config", null)
        // A body that arrives but fails to decode is returned as that failure, and the cached file
        // is not read then.
        fetched.data?.let { text ->
            return decode(text, AppConfig.serializer()).also {
                if (it.indicatesSuccess()) configCache.writeText(text)
            }
        }
        // Offline: the last config fetched, if any.
        if (configCache.exists()) {
            Timber.w(fetched.error, "App config from cache")
            return decode(configCache.readText(), AppConfig.serializer())
        }
        return DataResult.failure(fetched.error!!)
    }

    override fun fetchStartPage(): DataResult<StartPageData> = fetch("api/startpage", StartPageData.serializer())

    override fun requestSupportCode(deviceData: Map<String, Any?>): DataResult<SupportCodeResponse> {
        // Numbers and booleans keep their JSON type, null becomes JSON null, and any other value
        // is sent as its toString, so a list becomes one string.
        val body = JsonObject(deviceData.mapValues { (_, value) ->
            when (value) {
                null -> JsonNull
                is Number -> JsonPrimitive(value)
                is Boolean -> JsonPrimitive(value)
                else -> JsonPrimitive(value.toString())
            }
        })
        val answer = post("api/support-code", body.toString())
        return answer.data?.let { decode(it, SupportCodeResponse.serializer()) } ?: DataResult.failure(answer.error!!)
    }

    override fun <T> fetch(path: String, deserializer: DeserializationStrategy<T>): DataResult<T> {
        val answer = request("GET", path, null)
        return answer.data?.let { decode(it, deserializer) } ?: DataResult.failure(answer.error!!)
    }

    override fun post(path: String, body: String): DataResult<String> = request("POST", path, body)

    override fun resolveUrl(path: String): String = URL(URL(baseUrl), path).toString()

    private fun <T> decode(text: String, deserializer: DeserializationStrategy<T>): DataResult<T> =
        runCatching { json.decodeFromString(deserializer, text) }
            .fold({ DataResult.success(it) }, { DataResult.failure(it) })

    /**
     * runCatching turns a bad URL, a timeout or a non-2xx status into a failed DataResult instead
     * of a throw.
     */
    private fun request(method: String, path: String, body: String?): DataResult<String> = runCatching {
        val connection = URL(resolveUrl(path)).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // Kotlin's toByteArray encodes the body as UTF-8.
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // A 404 throws HttpException here, before any body is read.
            val code = connection.responseCode
            if (code !in 200..299) throw HttpException(code, path)
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs on success and on failure alike, so no connection stays open after an error.
            connection.disconnect()
        }
    }.fold({ DataResult.success(it) }, { DataResult.failure(it) })

    class HttpException(val code: Int, path: String) : Exception("HTTP $code for $path")

    companion object {
        const val BASE_URL_PREFERENCE = "api_base_url"
        // Connecting and each read have their own limit, so one stalled call can take longer than
        // 10 seconds in total.
        private const val TIMEOUT_MILLIS = 10_000
        val json = Json { ignoreUnknownKeys = true }
    }
}
