package se.synenia.media.reader.model

import android.content.Context

/** The colours the reader and its settings are drawn in. */
interface DisplayMode {
    /** The settings dialog's button that picks this mode. */
    val buttonId: Int

    fun getColor(type: ColorType, context: Context): Int

    @Suppress("EnumEntryName")
    enum class ColorType {
        backgroundColor, foregroundColor, barBackgroundColor, dialogBackgroundColor,
        accentColor, accentBorderColor, accentComplementaryColor
    }
}
