/*
 * Title-switch settings screen for automatic downloads, stored in the AUTOMATIC_DOWNLOADS
 * preferences file.
 */
package se.synenia.media.reader.screens.settings.automaticdownload

import android.content.Context
import android.content.Intent
import se.synenia.media.reader.base.R as BaseR
import se.synenia.media.reader.screens.settings.TitleSwitchesActivity
import se.synenia.media.reader.utils.Preferences

/** Automatic downloads of each title's new issues, on or off. */
class AutomaticDownloadsActivity : TitleSwitchesActivity(Preferences.AUTOMATIC_DOWNLOADS, BaseR.string.settings_automatic_downloads) {
    companion object {
        /**
         * Intent that starts this screen.
         */
        fun buildIntent(context: Context) = Intent(context, AutomaticDownloadsActivity::class.java)
    }
}
