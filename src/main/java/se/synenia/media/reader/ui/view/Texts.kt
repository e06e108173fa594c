/*
 * Text composables in two groups. The item texts pass colour, line limit and overflow straight to
 * Material3 Text with a fixed typography style, and they clip by default. TitleText,
 * SmallLabelText and BodyText take no colour or overflow; they go through DescribedText, which
 * always ends cut text with an ellipsis and adds a semantics content description only when one is
 * given.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

/** The heading of a list item. */
@Composable
fun ItemHeaderText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = Text(text, modifier, color, maxLines = maxLines, overflow = overflow,
    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold))

/** The body text of a list item. */
@Composable
fun ItemBodyText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = Text(text, modifier, color, maxLines = maxLines, overflow = overflow, style = MaterialTheme.typography.bodyMedium)

/** A small label of a list item, such as its publication. */
@Composable
fun SmallItemLabelText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = Text(text, modifier, color, maxLines = maxLines, overflow = overflow, style = MaterialTheme.typography.labelSmall)

/** A screen's title; [contentDescription] names it for accessibility services. */
@Composable
fun TitleText(text: String, modifier: Modifier = Modifier, contentDescription: String? = null) =
    DescribedText(text, modifier, contentDescription, Int.MAX_VALUE,
        MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold))

/**
 * Unlike SmallItemLabelText, a text longer than maxLines ends in an ellipsis instead of being
 * clipped.
 */
@Composable
fun SmallLabelText(text: String, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE, contentDescription: String? = null) =
    DescribedText(text, modifier, contentDescription, maxLines, MaterialTheme.typography.labelMedium)

/**
 * Draws at bodyLarge with no line limit, so the ellipsis that DescribedText sets never shows here.
 */
@Composable
fun BodyText(text: String, modifier: Modifier = Modifier, contentDescription: String? = null) =
    DescribedText(text, modifier, contentDescription, Int.MAX_VALUE, MaterialTheme.typography.bodyLarge)

/**
 * The semantics modifier is chained after the caller's modifier. A null description chains the
 * empty Modifier, so the text keeps its default semantics. The ellipsis only shows when maxLines
 * cuts the text.
 */
@Composable
private fun DescribedText(text: String, modifier: Modifier, contentDescription: String?, maxLines: Int, style: TextStyle) =
    Text(
        text,
        modifier.then(if (contentDescription != null) Modifier.semantics { this.contentDescription = contentDescription } else Modifier),
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        style = style,
    )
