package se.synenia.media.reader.ui.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

/** Sets the activity's Compose [content] inside [PrenlyTheme]. */
fun ComponentActivity.setPrenlyContent(content: @Composable () -> Unit) {
    setContent { PrenlyTheme { content() } }
}
