/*
 * Serializable model of a consent-management setup stored as polymorphic JSON under the tag
 * "prenly-cmp", implementing CmpStorageModel with features by purpose, a version hash and a nested
 * Config of texts and expiry values.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("prenly-cmp")
data class PrenlyCmp(
    @SerialName(value = "features_by_purpose") override val featureByPurpose: FeatureByPurpose,
    @SerialName(value = "version_hash") override val versionHash: String,
    val config: Config
) : CmpStorageModel {

    /**
     * Returns the same literal as the class's SerialName, so changing one without the other would
     * make the two disagree.
     */
    override val type: String
        get() = "prenly-cmp"

    /**
     * Holds separate expiry values for ordinary consent and fully rejected consent.
     */
    @Serializable
    data class Config(
        val texts: PrenlyCmpTexts,
        @SerialName(value = "consent_expires_in") val consentExpiresIn: Int,
        @SerialName(value  = "fully_rejected_consent_expires_in") val fullyRejectedConsentExpiresIn: Int,
    ) {
        @Serializable
        data class PrenlyCmpTextComponent(
            val heading: String,
            @SerialName("description_html") val descriptionHtml: String
        )

        /**
         * One purpose per entry, keyed by id.
         */
        @Serializable
        data class PrenlyPurposesTO(
            val id: String,
            val heading: String,
            @SerialName("description_html") val descriptionHtml: String
        )

        @Serializable
        data class PrenlyCmpTexts(
            val introduction: PrenlyCmpTextComponent,
            @SerialName(value = "custom_settings") val customSettings: PrenlyCmpTextComponent,
            val purposes: List<PrenlyPurposesTO>
        )
    }
}
