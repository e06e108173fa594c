/*
 * Holds the settings for a statistics module that kotlinx.serialization reads and writes under the
 * serial name "pulse", with optional client config and optional event names to track.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pulse")
data class PulseStatisticsModule(
    val config: Config?,
    @SerialName("events_to_track") val eventsToTrack: List<String>?,
) : StatisticsModule {
    /**
     * This getter has no backing field, so the type is not serialized.
     */
    override val type: String
        get() = StatisticsModuleTypeNew.PULSE.id

    @Serializable
    data class Config(
        @SerialName("client_id") val clientId: String,
        @SerialName("common_subscription_name") val subscriptionName: String?,
        @SerialName("consent_purposes_mapping") val consentPurposeMapping: ConsentPurposeMapping?,
    )

    /**
     * All four lists are required whenever a mapping is present.
     */
    @Serializable
    data class ConsentPurposeMapping(
        val analytics: List<String>,
        val marketing: List<String>,
        val advertisement: List<String>,
        val personalization: List<String>,
    )
}
