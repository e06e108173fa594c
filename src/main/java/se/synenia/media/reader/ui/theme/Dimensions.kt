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

    object Spacing {
        val small = 4.dp
        val medium = 8.dp
        val large = 16.dp
    }

    object List {
        val horizontalPadding = 16.dp
        val verticalPadding = 12.dp
    }

    object Icon {
        val large = 32.dp
        val xlarge = 48.dp
    }

    object Podcast {
        val channelImageSize = 96.dp
    }

    object PodcastDetailsScreen {
        val contentPadding = 16.dp
        val chanelImagePadding = 16.dp
    }

    object MediaPlayer {
        /** Room below scrolled content for a player bar over the bottom of the screen. */
        val supportScrollPadding = 72.dp
    }
}
