/*
 * Holds one interstitial entry that kotlinx.serialization reads from and writes to JSON under the
 * key names in the companion object. It also implements java.io.Serializable, so instances can be
 * passed around by Java serialization.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the input takes its default, so an absent id or name becomes an empty string
 * while an explicit JSON null stays null.
 */
@Serializable
data class InterstitialDTO(
    @SerialName(PARAM_ID) val id: String? = "",
    @SerialName(PARAM_NAME) val name: String? = "",
    @SerialName(PARAM_PAGES) val pages: List<Int> = listOf(),
    @SerialName(PARAM_PARTS) val parts: List<Int> = listOf(),
    @SerialName(PARAM_SCRIPT_PORTRAIT) val scriptPortrait: String? = null,
    @SerialName(PARAM_SCRIPT_LANDSCAPE) val scriptLandscape: String? = null
) : java.io.Serializable {

    companion object {
        const val PARAM_ID = "uid"
        const val PARAM_NAME = "name"
        /**
         * The pages and parts keys are private and usable only within this class.
         */
        private const val PARAM_PAGES = "pages"
        private const val PARAM_PARTS = "parts"
        const val PARAM_SCRIPT_PORTRAIT = "script_portrait"
        const val PARAM_SCRIPT_LANDSCAPE = "script_landscape"
    }
}
