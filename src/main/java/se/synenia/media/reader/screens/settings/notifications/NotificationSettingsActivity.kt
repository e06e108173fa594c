/*
 * Title-switch settings screen for push topics, stored in the PUSH_TOPICS preferences file.
 * SettingsViewModel counts push notifications as on when any switch is on.
 */
package se.synenia.media.reader.screens.settings.notifications

import android.content.Context
import android.content.Intent
import se.synenia.media.reader.base.R as BaseR
import se.synenia.media.reader.screens.settings.TitleSwitchesActivity
import se.synenia.media.reader.utils.Preferences

/** The push topics: news of each title, on or off. */
class NotificationSettingsActivity : TitleSwitchesActivity(Preferences.PUSH_TOPICS, BaseR.string.settings_notifications) {
    companion object {
        fun buildIntent(context: Context) = Intent(context, NotificationSettingsActivity::class.java)
    }
}
