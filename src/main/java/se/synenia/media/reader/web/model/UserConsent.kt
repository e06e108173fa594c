/*
 * Holds a user's consent state as a kotlinx-serializable JsBridgeOutData value whose JSON keys are
 * the snake_case names given by SerialName.
 */
package se.synenia.media.reader.web.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The module field is written under the key "cmp"; both grant maps are required but may be empty.
 */
@Serializable
data class UserConsent(
    @SerialName("cmp")
    val module: String,
    @SerialName("prenly_purpose_grants")
    val prenlyPurposeGrants: PrenlyPurposeGrants?,
    @SerialName("tc_string")
    val tcString: String?,
    @SerialName("cmp_purpose_grants")
    val cmpPurposeGrants: Map<String, Boolean>,
    @SerialName("cmp_vendor_grants")
    val cmpVendorGrants: Map<String, Boolean>,
) : JsBridgeOutData {

    /**
     * All three flags are required when decoding.
     */
    @Serializable
    data class PrenlyPurposeGrants(
        val functional: Boolean,
        val analytical: Boolean,
        val marketing: Boolean
    )

}
