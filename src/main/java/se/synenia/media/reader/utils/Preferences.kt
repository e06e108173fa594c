package se.synenia.media.reader.utils

import android.content.Context
import android.preference.PreferenceManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The app's own settings. */
object Preferences : KoinComponent {
    /** Push topics: one switch per title id. */
    const val PUSH_TOPICS = "push_topics"

    /** Automatic downloads: one switch per title id. */
    const val AUTOMATIC_DOWNLOADS = "automatic_downloads"

    private const val KEY_FONT_INDEX = "font_index"
    private const val SETTINGS = "settings"
    private const val KEY_AUTO_DELETE_DAYS = "auto_delete_days"

    /** Written by the login with the user's session (see UserManager). */
    private const val USER_SESSION = "user_session"
    private const val KEY_FIRSTNAME = "firstname"

    private val defaultPrefs get() = PreferenceManager.getDefaultSharedPreferences(get<Context>())

    private fun prefs(name: String) = get<Context>().getSharedPreferences(name, Context.MODE_PRIVATE)

    /** The index of the reader's font in R.array.font_article_ids. */
    @JvmStatic
    fun getFontIndex(): Int = defaultPrefs.getInt(KEY_FONT_INDEX, 0)

    @JvmStatic
    fun setFontIndex(index: Int) {
        defaultPrefs.edit().putInt(KEY_FONT_INDEX, index).apply()
    }

    @JvmStatic
    fun getUser(): User = User(prefs(USER_SESSION).getString(KEY_FIRSTNAME, null) ?: "")

    /** Days after which downloads are deleted; -1 when automatic delete is off. */
    @JvmStatic
    fun getAutoDeleteDays(): Int = prefs(SETTINGS).getInt(KEY_AUTO_DELETE_DAYS, -1)

    @JvmStatic
    fun setAutoDeleteDays(days: Int) {
        prefs(SETTINGS).edit().putInt(KEY_AUTO_DELETE_DAYS, days).apply()
    }

    data class User(val firstname: String)
}
