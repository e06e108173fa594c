/*
 * Serializable settings for one consent platform, registered under the serial name "didomi", with
 * the platform's own settings nested in Config.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("didomi")
data class DidomiCmp(
    @SerialName("features_by_purpose")
    override val featureByPurpose: FeatureByPurpose,
    @SerialName("version_hash")
    override val versionHash: String,
    val config: Config,
) : CmpStorageModel {
    /**
     * A getter with no backing field is not serialized, so type never appears in the encoded form
     * and always equals the serial name.
     */
    override val type: String get() ="didomi"
    @Serializable
    data class Config(
        @SerialName("api_key")
        val apiKey: String,
        @SerialName("notice_id")
        val noticeId: String?,
        @SerialName("purpose_ids")
        val purposeIds: PurposeIds,
        @SerialName("vendor_ids_by_feature")
        val vendorIdsByFeature: Map<String, List<String>>,

    ) {
        /**
         * Nullable fields without defaults let each purpose id be null.
         */
        @Serializable
        data class PurposeIds(
            val functional: String?,
            val analytical: String?,
            val marketing: String?,
        )
    }
}
