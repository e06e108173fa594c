/*
 * Models the prenlytics statistics module from app configuration: an optional tracking config plus
 * an optional list of event names to track. It reports the PRENLYTICS module type id.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("prenlytics")
data class PrenlyticsStatisticsModule(
    val config: Config?,

    @SerialName("events_to_track")
    val eventsToTrack: List<String>?,
) : StatisticsModule {
    /**
     * Has no backing field, so it is computed per access and never serialized.
     */
    override val type get() = StatisticsModuleTypeNew.PRENLYTICS.id

    /**
     * None of these five fields has a default, so every key must be present and non-null when
     * decoding.
     */
    @Serializable
    data class Config(
        @SerialName("event_tracking_url")
        val url: String,

        @SerialName("api_key")
        val apiKey: String,

        @SerialName("batch_max_num_events")
        val maxBatchSize: Int,

        @SerialName("visit_id_timeout_secs")
        val visitIdTimeoutSecs: Long,
        @SerialName("client_id_timeout_secs")

        val clientIdTimeoutSecs: Long,
    )
}
