/*
 * Stores three reader display modes, each with its stored index, its settings button and its
 * colour resources. getColor maps a ColorType to a colour through the given Context. Lookups also
 * run back from a stored index or a pressed button to the mode.
 */
package se.synenia.media.reader.model

import android.content.Context
import se.synenia.media.reader.R
import se.synenia.media.reader.model.DisplayMode.ColorType

/** The reader's display modes, by their stored index. */
enum class AppDisplayMode(
    val index: Int,
    override val buttonId: Int,
    val nameRef: Int,
    private val background: Int,
    private val foreground: Int,
    private val barBackground: Int,
) : DisplayMode {
    NORMAL(0, R.id.display_mode_white, R.string.display_mode_white,
        R.color.display_mode_white_background, R.color.display_mode_white_foreground, R.color.display_mode_white_bar),
    INVERTED(1, R.id.display_mode_inverted, R.string.display_mode_inverted,
        R.color.display_mode_inverted_background, R.color.display_mode_inverted_foreground, R.color.display_mode_inverted_bar),
    SEPIA(2, R.id.display_mode_sepia, R.string.display_mode_sepia,
        R.color.display_mode_sepia_background, R.color.display_mode_sepia_foreground, R.color.display_mode_sepia_bar);

    /**
     * Bar and dialog backgrounds share one resource per mode. The accent types use resources
     * shared by all modes, so only the background, foreground and bar colours differ between
     * modes.
     */
    override fun getColor(type: ColorType, context: Context): Int = context.getColor(
        when (type) {
            ColorType.backgroundColor -> background
            ColorType.foregroundColor -> foreground
            ColorType.barBackgroundColor, ColorType.dialogBackgroundColor -> barBackground
            ColorType.accentColor, ColorType.accentBorderColor -> R.color.colorAccent
            ColorType.accentComplementaryColor -> R.color.display_mode_accent_text
        }
    )

    companion object {
        // Gives null for an index no entry carries, such as 3.
        @JvmStatic
        fun fromIndex(index: Int): AppDisplayMode? = entries.firstOrNull { it.index == index }

        // Gives null for a view id that is none of the three mode buttons.
        @JvmStatic
        fun fromButtonId(buttonId: Int): AppDisplayMode? = entries.firstOrNull { it.buttonId == buttonId }
    }
}
