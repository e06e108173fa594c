/*
 * Lets the user pick, on a settings page, how many days downloads are kept, or switch this off.
 * The current choice is read from Preferences and each new choice is saved at once.
 */
package se.synenia.media.reader.screens.settings.automaticdelete

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import se.synenia.media.reader.R
import se.synenia.media.reader.base.R as BaseR
import se.synenia.media.reader.screens.settings.settingsPage
import se.synenia.media.reader.utils.Preferences

/** How many days downloads are kept before the app deletes them when it starts, or off. */
class AutomaticDeleteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val choices = RadioGroup(this)
        settingsPage(BaseR.string.settings_automatic_delete).addView(choices)
        val current = Preferences.getAutoDeleteDays()
        DAYS.forEach { days ->
            choices.addView(RadioButton(this).apply {
                // RadioGroup tracks the checked button by view id, so each button needs a distinct
                // one.
                id = View.generateViewId()
                // The tag carries the day count back to the listener.
                tag = days
                // -1 stands for off. Other values use the plural resource, e.g. 7 picks the form
                // for 7 days.
                text = if (days == -1) getString(BaseR.string.status_off) else resources.getQuantityString(R.plurals.automatic_delete_days, days, days)
                minHeight = resources.getDimensionPixelSize(R.dimen.settings_row_height)
                isChecked = days == current
            })
        }
        // Registered after the buttons are added, so checking the current value does not write it
        // back. E.g. tapping 14 saves 14.
        choices.setOnCheckedChangeListener { group, checkedId ->
            Preferences.setAutoDeleteDays(group.findViewById<View>(checkedId).tag as Int)
        }
    }

    private companion object {
        val DAYS = listOf(-1, 7, 14, 30)
    }
}
