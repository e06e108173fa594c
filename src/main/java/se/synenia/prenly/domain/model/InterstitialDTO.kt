/*
 * Holds an interstitial's id, name, page and part numbers and portrait and landscape scripts,
 * decoded with kotlinx.serialization and passed through Android Bundles by a constructor and a
 * getter that use the same keys, so one reads back what the other wrote.
 */
package se.synenia.prenly.domain.model

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InterstitialDTO(
    @SerialName(PARAM_ID)
    val id: String? = "",
    val name: String? = "",
    val pages: List<Int>? = emptyList(),
    val parts: List<Int>? = emptyList(),
    @SerialName(PARAM_SCRIPT_PORTRAIT)
    val scriptPortrait: String? = null,
    @SerialName(PARAM_SCRIPT_LANDSCAPE)
    val scriptLandscape: String? = null
) : java.io.Serializable {

    companion object {
        private const val PARAM_ID = "uid"
        private const val PARAM_NAME = "name"
        private const val PARAM_PAGES = "pages"
        private const val PARAM_PARTS = "parts"
        private const val PARAM_SCRIPT_PORTRAIT = "script_portrait"
        private const val PARAM_SCRIPT_LANDSCAPE = "script_landscape"
    }

    /**
     * Absent keys arrive as null rather than the declared defaults, because the values are passed
     * explicitly; stored int arrays become lists again.
     */
    constructor(bundle: Bundle) : this(
        bundle.getString(PARAM_ID),
        bundle.getString(PARAM_NAME),
        pages = bundle.getIntArray(PARAM_PAGES)?.toList(),
        parts = bundle.getIntArray(PARAM_PARTS)?.toList(),
        scriptPortrait = bundle.getString(PARAM_SCRIPT_PORTRAIT),
        scriptLandscape = bundle.getString(PARAM_SCRIPT_LANDSCAPE),
    )

    /**
     * Builds a new Bundle on every access.
     */
    val bundle: Bundle
        get() = bundleOf(
            PARAM_ID to id,
            PARAM_NAME to name,
            PARAM_PAGES to pages?.toIntArray(),
            PARAM_PARTS to parts?.toIntArray(),
            PARAM_SCRIPT_PORTRAIT to scriptPortrait,
            PARAM_SCRIPT_LANDSCAPE to scriptLandscape
        )
}
