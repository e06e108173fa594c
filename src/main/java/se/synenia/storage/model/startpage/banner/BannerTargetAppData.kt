package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data to use when navigating in the app.
 */
@Serializable
data class BannerTargetAppData(
    @SerialName("android_app_id") val appId: String? = null,
)
