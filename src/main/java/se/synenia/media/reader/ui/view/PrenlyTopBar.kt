/*
 * Draws a full-width top bar with a single-line title centred in it and, when a back callback is
 * given, a back-arrow button at the start edge. The Surface sets the bar's width, height and
 * shadow, and the Box inside fills it with the theme colour. The back button and the title are
 * stacked in that Box: the button is aligned to the start, and the title stays centred.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import se.synenia.media.reader.R
import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.ui.theme.getDimension
import se.synenia.media.reader.ui.theme.prenlyColors

@Composable
fun PagerTopBar(
    modifier: Modifier = Modifier,
    title: String,
    onBack: (() -> Unit)? = null,
) {
    // The caller's modifier is chained after the fixed width and height, so any size it sets is
    // applied inside those limits rather than replacing them.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(getDimension(R.attr.actionBarSize, Dimensions.PagerTopBar.height))
            .then(modifier),
        shadowElevation = 4.dp,
    ) {
        Box(
            modifier = Modifier
                .background(MaterialTheme.prenlyColors.topBarColor)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The back button is created only when onBack is non-null; without it the title can
            // use the full width.
            onBack?.let {
                Column(
                    modifier = Modifier
                        .padding(start = Dimensions.Padding.medium)
                        .align(Alignment.CenterStart)
                ) {
                    IconButton(
                        onClick = onBack,
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            }

            // Keeps the title clear of the back button on both sides
            val textModifier = when (onBack != null) {
                // The same padding goes on both sides, so the title stays centred in the bar
                // rather than shifting right by the button's width.
                true -> Modifier.padding(horizontal = Dimensions.PagerTopBar.iconSize + Dimensions.Padding.medium)
                false -> Modifier
            }

            // With one line and an ellipsis, a long title is cut off inside the bar instead of
            // wrapping past its height.
            Text(
                title,
                modifier = textModifier,
                color = MaterialTheme.prenlyColors.topBarTextColor,
                fontSize = Dimensions.PagerTopBar.textSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
@Preview
private fun PagerTopBarPreview() {
    // A non-null onBack makes the preview show the back button and the padded title.
    PagerTopBar(
        title = "Title",
        onBack = {}
    )
}
