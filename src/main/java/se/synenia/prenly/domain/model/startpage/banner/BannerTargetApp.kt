/*
 * Banner target whose JSON "type" is "application", carrying optional app data.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(BannerTargetApp.COMPONENT_NAME)
data class BannerTargetApp(
    @JvmField
    val data: BannerTargetAppData? = null
) : BannerTarget {

    companion object {
        const val COMPONENT_NAME = "application"
    }

    override val targetName: String
        get() = COMPONENT_NAME

    /**
     * Throws NullPointerException when data is null, yet the returned id may still be null.
     */
    val appId get() = data!!.appId
}
