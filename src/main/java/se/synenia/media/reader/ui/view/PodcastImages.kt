/*
 * Compose views for podcast artwork and the premium label. The channel image loads through Glide,
 * cropped to a square, with one drawable shown while loading and when loading fails. The premium
 * label starts with colours from resources and, once the app config has been fetched, switches to
 * the config's podcast colours where they exist and parse.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import kotlinx.coroutines.rx3.await
import se.synenia.media.reader.R
import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory

/** A channel's square image, the podcast placeholder until it has loaded or when it can't be. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PodcastChannelImage(modifier: Modifier = Modifier, imageUrl: String) {
    // aspectRatio comes after the caller's modifier, so the view's height is derived from the
    // width left after the caller's constraints.
    GlideImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier.aspectRatio(1f),
        contentScale = ContentScale.Crop,
        loading = placeholder(R.drawable.podcast_image),
        failure = placeholder(R.drawable.podcast_image),
    )
}

/** The "Premium" label, in the app config's podcast colours when it has them. */
@Composable
fun PremiumBadge(modifier: Modifier = Modifier) {
    // Starts as null so the first frame uses the resource colours; without keys the fetch runs
    // once each time the badge enters composition, and any failure leaves null.
    val podcastConfig by produceState(initialValue = null as se.synenia.storage.model.appconfig.PodcastConfiguration?) {
        value = runCatching { ConfigurationRepositoryFactory.getRepo().appConfig.await().podcast }.getOrNull()
    }
    // uppercase() ignores the device locale, so "premium" never gets a locale-specific capital.
    // Each colour falls back on its own: a missing or unparsable config value gives way to its
    // resource colour, so the config can set one colour and leave the other.
    Text(
        text = stringResource(R.string.premium_label).uppercase(),
        modifier = modifier
            .background(
                podcastConfig?.premiumLabelBackgroundColor.toColor() ?: colorResource(R.color.premiumLabelBackground),
                RoundedCornerShape(Dimensions.Spacing.small),
            )
            .padding(horizontal = Dimensions.Spacing.medium, vertical = Dimensions.Spacing.small),
        color = podcastConfig?.premiumLabelColor.toColor() ?: colorResource(R.color.premiumLabelText),
        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold),
    )
}

/**
 * parseColor accepts #RRGGBB, #AARRGGBB and some colour names, and throws for anything else, which
 * becomes null here; "#80FF0000", for example, gives red at about half opacity.
 */
private fun String?.toColor(): Color? = this?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
