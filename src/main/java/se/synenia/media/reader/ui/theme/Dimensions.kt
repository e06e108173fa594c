package se.synenia.media.reader.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes shared by the app's Compose screens. */
object Dimensions {
    object Padding {
        val medium = 8.dp
    }

    object PagerTopBar {
        val height = 56.dp
        val iconSize = 48.dp
        val textSize = 18.sp
    }
}
