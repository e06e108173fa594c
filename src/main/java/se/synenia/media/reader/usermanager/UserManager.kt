/*
 * Keeps the session in the private "user_session" preferences file. logIn writes the id and the
 * email, and isLoggedIn only checks whether an id is stored.
 */
package se.synenia.media.reader.usermanager

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The logged-in user's session, kept in the app's preferences. */
object UserManager : KoinComponent {
    private const val PREFS = "user_session"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_EMAIL = "email"

    private val prefs get() = get<Context>().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun isLoggedIn(): Boolean = prefs.contains(KEY_USER_ID)

    @JvmStatic
    fun getEmail(): String? = prefs.getString(KEY_EMAIL, null)

    @JvmStatic
    fun logIn(userId: String, email: String?) {
        // apply() writes in the background. A null email removes the key, so getEmail returns
        // null.
        prefs.edit().putString(KEY_USER_ID, userId).putString(KEY_EMAIL, email).apply()
    }

    @JvmStatic
    fun logOut() {
        // clear() empties the whole user_session file, including the firstname that
        // Preferences.getUser reads.
        prefs.edit().clear().apply()
    }
}
