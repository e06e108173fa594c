/*
 * Builds one ThemeConfig from colour resources when the view model is created and exposes it
 * read-only.
 */
package se.synenia.media.reader.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import se.synenia.media.reader.R
import se.synenia.prenly.domain.model.color.ThemeConfig

/** The app's theme colours, from its colour resources. */
class ThemeViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Resolved once, so later resource changes reach it only through a new view model.
     */
    val themeConfig: StateFlow<ThemeConfig> = MutableStateFlow(
        ThemeConfig(ThemeConfig.ButtonColors(app.getColor(R.color.colorAccent), app.getColor(R.color.display_mode_accent_text)))
    )
}
