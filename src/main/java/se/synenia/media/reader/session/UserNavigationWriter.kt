package se.synenia.media.reader.session

import android.content.Context
import kotlinx.serialization.json.Json
import se.synenia.prenly.domain.model.Destination

/** Keeps where the user last was (the last article read), to return there. */
class UserNavigationWriter(context: Context) {
    private val prefs = context.getSharedPreferences("user_navigation", Context.MODE_PRIVATE)

    fun save(destination: Destination) {
        prefs.edit().putString(KEY_DESTINATION, Json.encodeToString(Destination.serializer(), destination)).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY_DESTINATION).apply()
    }

    private companion object {
        const val KEY_DESTINATION = "last_destination"
    }
}
