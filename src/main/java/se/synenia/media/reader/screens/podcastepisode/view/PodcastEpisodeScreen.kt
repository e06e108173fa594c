/*
 * Shows a single podcast episode, with artwork, play and playlist buttons, title, date and
 * duration, and description, in a phone layout or a two-pane tablet layout. PodcastEpisodeScreen
 * gets its view model from Koin, reads its state flow and routes every user action back through
 * onAction. Side effects from the view model's container are collected separately and turned into
 * a login call or a snackbar. Both layouts reuse the same image and info composables, so changes
 * there affect both.
 */
package se.synenia.media.reader.screens.podcastepisode.view

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import se.synenia.media.reader.R
import se.synenia.media.reader.base.generic.extension.formatDuration
import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeAction
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeSideEffect
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeState
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeViewModel
import se.synenia.media.reader.ui.preview.DevicesPreview
import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.ui.theme.PrenlyTheme
import se.synenia.media.reader.ui.theme.prenlyColors
import se.synenia.media.reader.ui.util.StatusBarColor
import se.synenia.media.reader.ui.util.isWideScreen
import se.synenia.media.reader.ui.view.AddToPlaylistIconButton
import se.synenia.media.reader.ui.view.BodyText
import se.synenia.media.reader.ui.view.ConnectedScrollVisibility
import se.synenia.media.reader.ui.view.PagerTopBar
import se.synenia.media.reader.ui.view.PlayPauseIconButton
import se.synenia.media.reader.ui.view.PremiumBadge
import se.synenia.media.reader.ui.view.SmallLabelText
import se.synenia.media.reader.ui.view.TitleText
import se.synenia.media.reader.ui.view.hideOnScroll
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.formatDate
import se.synenia.prenly.domain.model.PodcastEpisode

/**
 * Entry point for the screen. The default view model is built by Koin with podcastId, episodeId
 * and the possibly null episode as parameters, so a caller that already has the episode can pass
 * it while one that only has the ids passes null.
 */
@Composable
fun PodcastEpisodeScreen(
    podcastId: String,
    episodeId: String,
    episode: PodcastEpisode?,
    viewModel: PodcastEpisodeViewModel = koinViewModel { parametersOf(podcastId, episodeId, episode) },
    onBackPressed: () -> Unit
) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Keyed on the view model, so the collector starts once and restarts only if a different view
    // model instance arrives. The context captured here stays the one from the composition that
    // started the effect.
    LaunchedEffect(viewModel) {
        launch {
            viewModel.container.sideEffectFlow.collect { sideEffect ->
                handleSideEffect(context, sideEffect)
            }
        }
    }

    StatusBarColor(MaterialTheme.prenlyColors.statusBarColor)

    // Both branches get the same state and action callback and differ only in layout, so any new
    // action must be handled in both Content and TabletContent.
    if (isWideScreen()) {
        TabletContent(state, onBackPressed, viewModel::onAction)
    } else {
        Content(state, onBackPressed, viewModel::onAction)
    }
}

@Composable
private fun Content(
    state: PodcastEpisodeState,
    onBackPressed: () -> Unit,
    onAction: (PodcastEpisodeAction) -> Unit
) {
    // Phone layout: a single vertically scrolling column holding the artwork above the info block.
    // The top bar title falls back to blank while the episode is null.
    Scaffold (
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PagerTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = state.episode?.title ?: "",
                onBack = onBackPressed
            )
        },
        content = { padding ->
            Column(modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.White,
                            Color(color = 0xFFEAEAEA)
                        )
                    )
                )
                .padding(padding)
                .hideOnScroll { hideState ->
                    when (hideState) {
                        // The visibility reported by hideOnScroll becomes a ScreenScrolled action,
                        // true for Hide and false for Show. The view model decides what that
                        // changes.
                        ConnectedScrollVisibility.Hide -> onAction(PodcastEpisodeAction.ScreenScrolled(true))
                        ConnectedScrollVisibility.Show -> onAction(PodcastEpisodeAction.ScreenScrolled(false))
                    }
                }
                .verticalScroll(rememberScrollState())
            ) {
                // The caller's padding and centring are appended after EpisodeImage's own size
                // modifiers, so they apply inside the square rather than around it.
                EpisodeImage(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(Dimensions.PodcastDetailsScreen.contentPadding),
                    url = state.episode?.imageUrl ?: ""
                )

                EpisodeInfoWithBackground(
                    modifier = Modifier.fillMaxWidth(),
                    state = state,
                    onAction = onAction
                )

                // Trailing space of Dimensions.MediaPlayer.supportScrollPadding lets the end of
                // the description scroll up past that height instead of stopping flush with the
                // bottom edge.
                Spacer(modifier = Modifier.height(Dimensions.MediaPlayer.supportScrollPadding))
            }
        }
    )
}

@Composable
private fun TabletContent(
    state: PodcastEpisodeState,
    onBackPressed: () -> Unit,
    onAction: (PodcastEpisodeAction) -> Unit
) {
    // Tablet layout: the artwork sits in a fixed left pane and only the right pane scrolls. The
    // scroll-to-ScreenScrolled mapping is therefore attached to that pane alone.
    Scaffold (
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PagerTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = state.episode?.title ?: "",
                onBack = onBackPressed
            )
        },
        content = { padding ->
            Box(modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.White,
                            Color(color = 0xFFEAEAEA)
                        )
                    )
                )
                .fillMaxSize()
                .padding(padding)
            ) {
                // Declared first in the Box, so the background drawing is painted underneath the
                // Row, anchored to the bottom and scaled to the full width.
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    painter = painterResource(R.drawable.podcast_background),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                )

                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 300 dp width constrains EpisodeImage, whose size modifier asks for 400
                    // dp by default but cannot exceed the width this column allows.
                    Column(
                        modifier = Modifier
                            .padding(Dimensions.PodcastDetailsScreen.contentPadding)
                            .width(300.dp)
                    ) {
                        EpisodeImage(
                            modifier = Modifier,
                            url = state.episode?.imageUrl ?: ""
                        )
                    }

                    // weight(1f) gives this pane all the width left after the fixed image column,
                    // and its fillMaxHeight lets the vertical scroll work within the screen
                    // height.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .hideOnScroll { hideState ->
                                when (hideState) {
                                    ConnectedScrollVisibility.Hide -> onAction(PodcastEpisodeAction.ScreenScrolled(true))
                                    ConnectedScrollVisibility.Show -> onAction(PodcastEpisodeAction.ScreenScrolled(false))
                                }
                            }
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = Dimensions.PodcastDetailsScreen.contentPadding)
                    ) {
                        EpisodeInfo(
                            modifier = Modifier.fillMaxWidth(),
                            state = state,
                            onAction = onAction
                        )

                        Spacer(modifier = Modifier.height(Dimensions.MediaPlayer.supportScrollPadding))
                    }
                }
            }
        }
    )
}

/**
 * Preview renders only the tablet layout with a default-constructed state.
 */
@DevicesPreview
@Composable
private fun ContentPreview() {
    PrenlyTheme {
        TabletContent(
            state = PodcastEpisodeState(),
            onBackPressed = {},
            onAction = {}
        )
    }
}

/**
 * Card with a transparent container whose only rounded corner is the top end. That corner is 50 dp
 * when selected and square otherwise.
 */
@Composable
private fun EpisodeCard(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    val cornerRadius = when (selected) {
        true -> 50.dp
        false -> 0.dp
    }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = cornerRadius,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        content = content
    )
}

/**
 * Loads the artwork from url with Glide, cropped to fill a square. The bundled podcast_image
 * drawable is shown both while loading and when loading fails.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun EpisodeImage(
    modifier: Modifier = Modifier,
    url: String,
    size: Dp = 400.dp,
) {
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = Modifier
            .size(size)
            .padding(horizontal = Dimensions.PodcastDetailsScreen.chanelImagePadding)
            .aspectRatio(1f)
            .then(modifier),
        contentScale = ContentScale.Crop,
        loading = placeholder(R.drawable.podcast_image),
        failure = placeholder(R.drawable.podcast_image),
    )
    // This spacer is a second child emitted into the caller's layout, so the large gap after the
    // image is added by whichever column hosts EpisodeImage.
    Spacer(modifier = Modifier.height(Dimensions.Spacing.large))
}

/**
 * Renders nothing while the state has no episode; the early return below exits before any layout
 * is emitted. The composable is shared by the phone layout, through EpisodeInfoWithBackground, and
 * by the tablet pane.
 */
@Composable
private fun EpisodeInfo(
    modifier: Modifier = Modifier,
    state: PodcastEpisodeState,
    onAction: (PodcastEpisodeAction) -> Unit
) {
    val context = LocalContext.current
    // After this line, episode and state.episode refer to the same non-null episode, which is why
    // later lines use them interchangeably without null checks.
    val episode = state.episode ?: return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.PodcastDetailsScreen.contentPadding)
    ) {

        // SpaceBetween pushes the play/pause button to the start edge and the playlist button to
        // the end edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both click handlers choose their action from the episode captured in this
            // composition, so each button toggles whatever state is on screen at the moment of the
            // click.
            PlayPauseIconButton(
                isPlaying = state.episode.isPlaying,
                size = Dimensions.Icon.xlarge,
                onClicked = {
                    if (episode.isPlaying) {
                        // The button only sends an action; isPlaying changes on screen only after
                        // the view model emits a new state.
                        onAction(PodcastEpisodeAction.PauseEpisode)
                    } else {
                        onAction(PodcastEpisodeAction.PlayEpisode)
                    }
                }
            )
            AddToPlaylistIconButton(
                inPlaylist = episode.inPlaylist,
                size = Dimensions.Icon.xlarge,
                onClicked = {
                    if (episode.inPlaylist) {
                        // As with play/pause, inPlaylist flips only when updated state comes back
                        // from the view model.
                        onAction(PodcastEpisodeAction.RemoveQueuedEpisode)
                    } else {
                        onAction(PodcastEpisodeAction.QueueEpisode)
                    }
                }
            )
        }
        Spacer(modifier = Modifier.height(Dimensions.Spacing.medium))

        Column(modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = Dimensions.Padding.medium)
        ) {
            // The badge and the gap after it are shown together only when the episode's
            // showPremiumLabel is set, so the title moves up when it is absent.
            if (state.episode.showPremiumLabel) {
                PremiumBadge()
                Spacer(Modifier.height(Dimensions.Spacing.medium))
            }

            TitleText(
                text = state.episode.title,
                contentDescription = stringResource(R.string.episodeDetailPageTitle)
            )

            Spacer(Modifier.height(Dimensions.Spacing.medium))

            // The date and duration are formatted separately, joined with " / " and upper-cased as
            // a whole. The result is held to one line, so a long duration string is cut rather
            // than wrapped.
            SmallLabelText(
                text = "${episode.date.formatDate()} / ${episode.duration.formatDuration(context)}".uppercase(),
                maxLines = 1,
                contentDescription = stringResource(R.string.episodeDetailPageInfo)
            )

            Spacer(Modifier.height(Dimensions.Spacing.large))

            BodyText(
                text = state.episode.description,
                contentDescription = stringResource(R.string.episodeDetailPageDescription)
            )
        }
    }
}

/**
 * Phone-only wrapper that layers the info block over the background drawing.
 */
@Composable
private fun EpisodeInfoWithBackground(
    modifier: Modifier = Modifier,
    state: PodcastEpisodeState,
    onAction: (PodcastEpisodeAction) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // Box stacks its children from the top start corner, so EpisodeInfo is drawn over the
        // upper part of the image, and the Box takes the height of whichever child is taller.
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(R.drawable.podcast_background),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )
            EpisodeInfo(
                modifier = Modifier.fillMaxWidth(),
                state = state,
                onAction = onAction
            )
        }
    }
}

/**
 * Turns one-shot side effects into platform calls using the context from the screen's composition.
 */
private fun handleSideEffect(
    context: Context,
    sideEffect: PodcastEpisodeSideEffect
) {
    when (sideEffect) {
        PodcastEpisodeSideEffect.Authenticate -> {
            // The login call is made only when the hosting context is an
            // AuthorizationHostActivity; in any other context the Authenticate effect is dropped
            // without feedback.
            if (context is AuthorizationHostActivity) {
                AuthorityFactory.getAuthority().login()
            }
        }
        is PodcastEpisodeSideEffect.ShowError -> {
            // The error carries a string resource id, which is resolved here with the screen's
            // context before being handed to SnackBarHelper.
            SnackBarHelper.showSnackBar(context.getString(sideEffect.textRes))
        }
    }
}
