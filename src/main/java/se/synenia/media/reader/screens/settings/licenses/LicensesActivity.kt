/*
 * Shows the bundled licences text as one TextView under a heading on a settings page.
 */
package se.synenia.media.reader.screens.settings.licenses

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import se.synenia.media.reader.R
import se.synenia.media.reader.base.R as BaseR
import se.synenia.media.reader.screens.settings.settingsPage

/** The licences of the libraries the app ships (res/raw/licenses.txt). */
class LicensesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole file is read on the main thread, and use closes the reader afterwards.
        val text = resources.openRawResource(R.raw.licenses).bufferedReader().use { it.readText() }
        settingsPage(BaseR.string.settings_licences).addView(TextView(this).apply {
            this.text = text
        })
    }
}
