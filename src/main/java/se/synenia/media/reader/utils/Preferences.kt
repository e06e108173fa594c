package se.synenia.media.reader.utils

import android.content.Context
import android.preference.PreferenceManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The app's settings kept in its default preferences. */
object Preferences : KoinComponent {
    private const val KEY_FONT_INDEX = "font_index"

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(get<Context>())

    /** The index of the reader's font in R.array.font_article_ids. */
    @JvmStatic
    fun getFontIndex(): Int = prefs.getInt(KEY_FONT_INDEX, 0)

    @JvmStatic
    fun setFontIndex(index: Int) {
        prefs.edit().putInt(KEY_FONT_INDEX, index).apply()
    }
}
