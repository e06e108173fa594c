/*
 * Holds one in-app product entry read from JSON config; any key missing from the input falls back
 * to its default.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InAppProduct(
    @SerialName("product_name")
    val productName: String = "unknown",
    @SerialName("purchase_type")
    val purchaseType: String = "product",
    val active: Boolean = false,
    @SerialName("title_ids")
    val titleIds: List<Int> = listOf(),
)
