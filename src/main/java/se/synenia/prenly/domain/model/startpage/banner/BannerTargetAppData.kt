/*
 * Carries an application target's Android app id from "android_app_id", null when the key is
 * absent.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerTargetAppData(
    @SerialName("android_app_id")
    @JvmField
    val appId: String? = null
)
