/*
 * Holds the stored "sourcepoint" consent-platform variant, decoded from snake_case JSON keys into
 * a nested Config and its PurposeIds.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The "type" class discriminator is inherited from CmpStorageModel.
@Serializable
@SerialName("sourcepoint")
data class SourcepointCmp(
    @SerialName("features_by_purpose") override val featureByPurpose: FeatureByPurpose,
    @SerialName("version_hash") override val versionHash: String,
    val config: Config,
) : CmpStorageModel {

    override val type: String
        get() = "sourcepoint"

    /**
     * No property has a default, so decoding fails if any key is absent.
     */
    @Serializable
    data class Config(
        @SerialName("account_id")
        val accountId: Int,
        @SerialName("property_id")
        val propertyId: Int,
        @SerialName("property_name")
        val propertyName: String,
        @SerialName("privacy_manager_id")
        val privacyManagerId: String,
        @SerialName("purpose_ids")
        val purposeIds: PurposeIds
    ) {
        /**
         * Each category list is required, though an empty list decodes fine.
         */
        @Serializable
        data class PurposeIds(
            @SerialName("functional")
            val functional: List<String>,
            @SerialName("analytical")
            val analytical: List<String>,
            @SerialName("marketing")
            val marketing: List<String>,
        )
    }
}
