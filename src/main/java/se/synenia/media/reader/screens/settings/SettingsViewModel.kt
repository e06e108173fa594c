package se.synenia.media.reader.screens.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import se.synenia.media.reader.utils.Preferences

/**
 * The settings' on/off states: push notifications are on when a push topic is on, automatic
 * downloads when they are on for a title.
 */
class SettingsViewModel(private val context: Context) : ViewModel() {

    private val pushTopics = context.getSharedPreferences(Preferences.PUSH_TOPICS, Context.MODE_PRIVATE)
    private val automaticDownloads = context.getSharedPreferences(Preferences.AUTOMATIC_DOWNLOADS, Context.MODE_PRIVATE)

    private val _pushNotificationsEnabled = MutableStateFlow(pushTopics.anyOn())
    val pushNotificationsEnabled: StateFlow<Boolean> = _pushNotificationsEnabled.asStateFlow()

    private val _automaticDownloadsEnabled = MutableStateFlow(automaticDownloads.anyOn())
    val automaticDownloadsEnabled: StateFlow<Boolean> = _automaticDownloadsEnabled.asStateFlow()

    /** The app's own notification settings are open while the system lets it post notifications. */
    val notificationSettingsEnabled: Boolean
        get() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    // Kept in a field: the preferences hold their listeners weakly.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, _ ->
        when (prefs) {
            pushTopics -> _pushNotificationsEnabled.value = prefs.anyOn()
            automaticDownloads -> _automaticDownloadsEnabled.value = prefs.anyOn()
        }
    }

    init {
        pushTopics.registerOnSharedPreferenceChangeListener(listener)
        automaticDownloads.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onCleared() {
        pushTopics.unregisterOnSharedPreferenceChangeListener(listener)
        automaticDownloads.unregisterOnSharedPreferenceChangeListener(listener)
    }

    private fun SharedPreferences.anyOn() = all.values.any { it == true }
}
