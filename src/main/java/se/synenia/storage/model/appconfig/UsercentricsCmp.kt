package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When serialized as CmpStorageModel, this serial name is the class discriminator; keep it
 * identical to the type getter's string.
 */
@Serializable
@SerialName("usercentrics")
data class UsercentricsCmp(
    @SerialName("features_by_purpose") override val featureByPurpose: FeatureByPurpose,
    @SerialName("version_hash") override val versionHash: String,
    val config: Config,
) : CmpStorageModel {

    // Computed getter so the type is not serialized as a field of its own
    override val type: String
        get() = "usercentrics"

    @Serializable
    data class Config(
        @SerialName("settings_id") val settingsId: String,
        @SerialName("service_template_ids_by_feature") val serviceIdsByFeature: Map<String, List<String>>
    )
}
