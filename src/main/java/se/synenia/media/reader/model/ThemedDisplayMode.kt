/*
 * Delegates buttonId and all non-accent colours to the wrapped AppDisplayMode, and replaces the
 * three accent types with the theme's button colours.
 */
package se.synenia.media.reader.model

import android.content.Context
import se.synenia.media.reader.model.DisplayMode.ColorType
import se.synenia.prenly.domain.model.color.ThemeConfig

/** A display mode whose accents take the theme's button colours. */
class ThemedDisplayMode(
    private val buttonColors: ThemeConfig.ButtonColors,
    private val displayMode: AppDisplayMode,
) : DisplayMode by displayMode {
    /**
     * The theme's colours come back as stored, with no Context lookup, unlike the wrapped mode's
     * resource colours.
     */
    override fun getColor(type: ColorType, context: Context): Int = when (type) {
        ColorType.accentColor, ColorType.accentBorderColor -> buttonColors.backgroundColor
        ColorType.accentComplementaryColor -> buttonColors.textColor
        else -> displayMode.getColor(type, context)
    }
}
