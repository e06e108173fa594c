/*
 * Base class for settings screens. A subclass gives a preferences file name and a heading, and
 * onCreate builds the page with settingsPage. It then adds one switch per title, as the titles
 * arrive from the configuration repository on the main thread. Each switch reads and writes a
 * boolean in that file, keyed by the title id as text. SettingsViewModel reads the same files and
 * counts a setting as on when any stored value is true.
 */
package se.synenia.media.reader.screens.settings

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import se.synenia.media.reader.R
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import timber.log.Timber

/**
 * A settings screen with an on/off switch per title of the app config, kept in the preferences
 * file [prefsName] under the title's id.
 */
abstract class TitleSwitchesActivity(private val prefsName: String, @StringRes private val heading: Int) : AppCompatActivity() {

    /**
     * Holds the titles subscription so onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = settingsPage(heading)
        val prefs = getSharedPreferences(prefsName, MODE_PRIVATE)
        disposables.add(
            ConfigurationRepositoryFactory.getRepo().titles
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ titles ->
                    titles.forEach { title ->
                        list.addView(SwitchCompat(this).apply {
                            id = title.id
                            text = title.name
                            minHeight = resources.getDimensionPixelSize(R.dimen.settings_row_height)
                            // A title that was never set reads as off; e.g. title 42 reads the key
                            // "42".
                            isChecked = prefs.getBoolean(title.id.toString(), false)
                            // Each change is saved at once with apply, which writes to disk
                            // asynchronously.
                            setOnCheckedChangeListener { _, on -> prefs.edit().putBoolean(title.id.toString(), on).apply() }
                        })
                    }
                }, { error -> Timber.e(error, "No titles") }),
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}

/** Shows a settings page of [heading] and rows to add to the layout it returns. */
fun AppCompatActivity.settingsPage(@StringRes heading: Int): LinearLayout {
    // Builds the layout, sets it as the whole content view inside a ScrollView, and returns the
    // list so callers can add rows below the heading. Calling it replaces whatever the activity
    // showed before.
    val padding = resources.getDimensionPixelSize(R.dimen.settings_page_padding)
    val list = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, padding, padding, padding)
        addView(TextView(this@settingsPage).apply {
            setText(heading)
            setTextAppearance(android.R.style.TextAppearance_Large)
        })
    }
    setContentView(ScrollView(this).apply { addView(list) })
    return list
}
