/*
 * Defines media buttons: two toggle icon buttons that both delegate to one private
 * ToggleIconButton, which picks between a checked and an unchecked icon and label, and a filled
 * text button with a play or pause icon before its text. The playlist-add, playlist-check and
 * pause icons are built lazily as vector paths. None of these composables holds state; callers
 * pass the checked or playing flag and the click handler and must recompose with a new value for
 * the icon to change.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import se.synenia.media.reader.base.R
import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.ui.theme.PrenlyTheme

/** Adds to or removes from the play queue; shows the check icon while [inPlaylist]. */
@Composable
fun AddToPlaylistIconButton(
    modifier: Modifier = Modifier,
    inPlaylist: Boolean,
    size: Dp = Dimensions.Icon.large,
    onClicked: () -> Unit,
) {
    // While inPlaylist is true the description is the remove label, so screen readers announce the
    // action a tap would perform.
    ToggleIconButton(
        modifier = modifier,
        checked = inPlaylist,
        checkedIcon = PlaylistAddCheck,
        checkedText = stringResource(R.string.remove_from_playlist),
        uncheckedIcon = PlaylistAdd,
        uncheckedText = stringResource(R.string.add_to_playlist),
        size = size,
        onClick = onClicked,
    )
}

/** Pause is the checked icon, so [isPlaying] true means playback is running and the button offers pause. */
@Composable
fun PlayPauseIconButton(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    size: Dp = Dimensions.Icon.large,
    onClicked: () -> Unit,
) {
    ToggleIconButton(
        modifier = modifier,
        checked = isPlaying,
        checkedIcon = Pause,
        checkedText = stringResource(R.string.action_pause),
        uncheckedIcon = Icons.Filled.PlayArrow,
        uncheckedText = stringResource(R.string.action_play),
        size = size,
        onClick = onClicked,
    )
}

/**
 * A filled button with a play or pause icon before text; playing picks the icon and its
 * description, and both colours come from fixed colour resources rather than the Material colour
 * scheme.
 */
@Composable
fun PlayTextButton(
    modifier: Modifier = Modifier,
    text: String,
    playing: Boolean,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.podcastDetailPageLatestEpisodeButtonBackground),
            contentColor = colorResource(R.color.podcastDetailPageLatestEpisodeButtonText),
        ),
        // Asymmetric padding: medium on the start side, large on the end side, small above and below.
        contentPadding = PaddingValues(
            start = Dimensions.Spacing.medium,
            top = Dimensions.Spacing.small,
            end = Dimensions.Spacing.large,
            bottom = Dimensions.Spacing.small,
        ),
    ) {
        // The button merges its children for accessibility, so the icon's description and the text
        // are read together.
        if (playing) {
            // align is available because Button lays out its content in a RowScope.
            Icon(Pause, stringResource(R.string.action_pause), Modifier.align(Alignment.CenterVertically))
        } else {
            Icon(Icons.Filled.PlayArrow, stringResource(R.string.action_play), Modifier.align(Alignment.CenterVertically))
        }
        // Horizontal gap of small spacing between the icon and the label.
        Spacer(Modifier.width(Dimensions.Spacing.small))
        Text(text)
    }
}

/**
 * Previews only the not-playing state.
 */
@Preview
@Composable
private fun PlayTextButtonPreview() {
    PrenlyTheme {
        PlayTextButton(text = "Latest episode", playing = false, onClick = {})
    }
}

// Shows checkedIcon while checked is true, otherwise uncheckedIcon
@Composable
private fun ToggleIconButton(
    modifier: Modifier = Modifier,
    checked: Boolean,
    checkedIcon: ImageVector,
    checkedText: String,
    uncheckedIcon: ImageVector,
    uncheckedText: String,
    size: Dp = Dimensions.Icon.large,
    onClick: () -> Unit,
) {
    // size goes to the icon alone; the IconButton keeps its own Material sizing.
    IconButton(onClick = onClick, modifier = modifier) {
        // Each branch passes its own label as the content description, so the spoken text changes
        // with the state.
        if (checked) {
            Icon(checkedIcon, checkedText, Modifier.size(size))
        } else {
            Icon(uncheckedIcon, uncheckedText, Modifier.size(size))
        }
    }
}

/**
 * Built on first use and reused afterwards; materialIcon gives it a 24 by 24 viewport, the space
 * all coordinates below use.
 */
private val PlaylistAdd: ImageVector by lazy {
    materialIcon("Filled.PlaylistAdd") {
        materialPath {
            // Rectangle from (3,10) to (14,12): 11 wide, 2 tall, drawn right-to-left and closed.
            moveTo(14.0f, 10.0f)
            horizontalLineTo(3.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(11.0f)
            verticalLineTo(10.0f)
            close()
            // Second bar: the same 11 by 2 shape as the first, 4 units higher, spanning y 6 to 8.
            moveTo(14.0f, 6.0f)
            horizontalLineTo(3.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(11.0f)
            verticalLineTo(6.0f)
            close()
            // Plus outline with arms 2 thick, spanning x 12..22 and y 10..20 and crossing at
            // (16..18, 14..16).
            moveTo(18.0f, 14.0f)
            verticalLineToRelative(-4.0f)
            horizontalLineToRelative(-2.0f)
            verticalLineToRelative(4.0f)
            horizontalLineToRelative(-4.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(4.0f)
            verticalLineToRelative(4.0f)
            horizontalLineToRelative(2.0f)
            verticalLineToRelative(-4.0f)
            horizontalLineToRelative(4.0f)
            verticalLineToRelative(-2.0f)
            horizontalLineTo(18.0f)
            close()
            // Shorter bar, 7 wide, from (3,14) to (10,16).
            moveTo(3.0f, 16.0f)
            horizontalLineToRelative(7.0f)
            verticalLineToRelative(-2.0f)
            horizontalLineTo(3.0f)
            verticalLineTo(16.0f)
            close()
        }
    }
}

// The three bars match PlaylistAdd's bars in position and size.
private val PlaylistAddCheck: ImageVector by lazy {
    // Unlike PlaylistAdd, each shape is a separate path with the same default fill, so together
    // they render as one icon.
    materialIcon("Filled.PlaylistAddCheck") {
        materialPath {
            // Each bar starts at its top-left corner and runs clockwise; close() draws the left
            // edge back to the start.
            moveTo(3.0f, 10.0f)
            horizontalLineToRelative(11.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(-11.0f)
            close()
        }
        materialPath {
            moveTo(3.0f, 6.0f)
            horizontalLineToRelative(11.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(-11.0f)
            close()
        }
        materialPath {
            moveTo(3.0f, 14.0f)
            horizontalLineToRelative(7.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(-7.0f)
            close()
        }
        materialPath {
            // A closed check-mark outline: from (20.59, 11.93) down-left to the inner corner
            // (16.34, 16.17), up-left to (14.22, 14.05), across to (12.81, 15.46), down to the tip
            // (16.34, 19.0) and up to (22.0, 13.34). It spans x 12.81 to 22, the area the plus
            // takes in PlaylistAdd.
            moveTo(20.59f, 11.93f)
            lineToRelative(-4.25f, 4.24f)
            lineToRelative(-2.12f, -2.12f)
            lineToRelative(-1.41f, 1.41f)
            lineToRelative(3.53f, 3.54f)
            lineToRelative(5.66f, -5.66f)
            close()
        }
    }
}

// Material's filled pause icon: two bars.
private val Pause: ImageVector by lazy {
    materialIcon("Filled.Pause") {
        materialPath {
            // The left bar spans x 6 to 10 and y 5 to 19, drawn from its bottom-left corner; the
            // right bar spans x 14 to 18 over the same height, leaving a gap of 4 units.
            moveTo(6.0f, 19.0f)
            horizontalLineToRelative(4.0f)
            verticalLineTo(5.0f)
            horizontalLineTo(6.0f)
            verticalLineToRelative(14.0f)
            close()
            moveTo(14.0f, 5.0f)
            verticalLineToRelative(14.0f)
            horizontalLineToRelative(4.0f)
            verticalLineTo(5.0f)
            horizontalLineToRelative(-4.0f)
            close()
        }
    }
}
