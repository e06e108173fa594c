package se.synenia.media.reader.ui.util

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** Tablet-wide: at least 600 dp across. */
@Composable
fun isWideScreen(): Boolean = LocalConfiguration.current.screenWidthDp >= 600

/** Colours the status bar of the activity showing the composition. */
@Composable
fun StatusBarColor(color: Color) {
    val activity = LocalContext.current as? Activity
    SideEffect {
        @Suppress("DEPRECATION")
        activity?.window?.statusBarColor = color.toArgb()
    }
}
