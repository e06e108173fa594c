package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The target defining that it should navigate to an application specifically.
 *
 * @property data The data used to find where to go in the app.
 */
@Serializable
@SerialName(BannerTargetApp.COMPONENT_NAME)
data class BannerTargetApp(
    val data: BannerTargetAppData,
) : BannerTarget {

    override val targetName: String
        get() = COMPONENT_NAME

    companion object {
        /**
         * This value is both the "type" discriminator and targetName. Changing it changes which
         * JSON decodes here.
         */
        const val COMPONENT_NAME = "application"
    }
}
