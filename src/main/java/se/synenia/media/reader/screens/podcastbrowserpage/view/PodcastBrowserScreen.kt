/*
 * Shows a grid of podcast channels from PodcastBrowserViewModel, drawing its state and sending
 * user input back as PodcastBrowserAction values through the view model's onAction.
 * PodcastBrowserScreen collects both the state flow and the side-effect flow. Content lays out the
 * top bar, pull-to-refresh and grid, and PodcastChannelItem draws each channel row. One-off side
 * effects from the view model become Android work in handleSideEffect: starting the details
 * activity, showing a snackbar or finishing the activity.
 */
package se.synenia.media.reader.screens.podcastbrowserpage.view

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import se.synenia.media.reader.base.R
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserAction
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserSideEffect
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserState
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserViewModel
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastChannelItem
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsActivity
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsArgs
import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.ui.view.ConnectedScrollVisibility
import se.synenia.media.reader.ui.view.ItemBodyText
import se.synenia.media.reader.ui.view.ItemHeaderText
import se.synenia.media.reader.ui.view.PagerTopBar
import se.synenia.media.reader.ui.view.PodcastChannelImage
import se.synenia.media.reader.ui.view.PremiumBadge
import se.synenia.media.reader.ui.view.PullToRefresh
import se.synenia.media.reader.ui.view.SmallItemLabelText
import se.synenia.media.reader.ui.view.hideOnScroll
import se.synenia.media.reader.utils.SnackBarHelper

/**
 * Entry point of the screen; the view model is resolved by Koin unless one is passed, and a null
 * or empty title falls back to the tab title string.
 */
@Composable
fun PodcastBrowserScreen(
    viewModel: PodcastBrowserViewModel = koinViewModel(),
    showBackButton: Boolean = false,
    title: String? = null,
) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Keyed on viewModel, so collection restarts only when a different view model is passed, and
    // it is cancelled when the screen leaves composition; the context captured at that point is
    // used for every side effect.
    LaunchedEffect(viewModel) {
        launch {
            viewModel.container.sideEffectFlow.collect { sideEffect ->
                handleSideEffect(context, sideEffect)
            }
        }
    }
    // An empty title falls back to the default tab title as well
    Content(
        state,
        title?.takeIf { it.isNotEmpty() } ?: stringResource(R.string.tab_title_podcasts),
        showBackButton,
        viewModel::onAction
    )
}

@Composable
private fun Content(state: PodcastBrowserState, title: String, showBackButton: Boolean, onAction: (PodcastBrowserAction) -> Unit) {
    // When showBackButton is false, onBack is passed as null, so the top bar never sends
    // BackPressed.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PagerTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = title,
                onBack = if (showBackButton) { { onAction(PodcastBrowserAction.BackPressed) } } else null
            )
        },
        containerColor = colorResource(R.color.podcastsOverviewPageBackground),
    ) { padding ->
        PullToRefresh(
            modifier = Modifier.fillMaxSize(),
            refreshing = state.loading,
            onRefresh = { onAction(PodcastBrowserAction.Refresh) }
        ) {
            // Adaptive(400.dp) fits as many columns as can each be at least 400dp wide. For
            // example, a 360dp-wide screen gets one column and an 800dp-wide screen gets two. The
            // Scaffold padding is applied before fillMaxSize so the grid sits below the top bar.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(400.dp),
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .hideOnScroll { hideState ->
                        when (hideState) {
                            // Hide is reported as ScreenScrolled(true) and Show as
                            // ScreenScrolled(false), so the boolean means "content should be
                            // hidden".
                            ConnectedScrollVisibility.Hide -> onAction(PodcastBrowserAction.ScreenScrolled(true))
                            ConnectedScrollVisibility.Show -> onAction(PodcastBrowserAction.ScreenScrolled(false))
                        }
                    },
                contentPadding = PaddingValues(vertical = Dimensions.Padding.medium),
            ) {
                // Items are keyed by slug, so every slug in podcastChannels must be unique; a
                // duplicate key makes the lazy grid throw at runtime.
                items(
                    items = state.podcastChannels,
                    key = { it.slug },
                ) { podcastChannel ->
                    PodcastChannelItem(modifier = Modifier, podcastChannel = podcastChannel, onAction = onAction)
                }
            }
        }
    }
}

/**
 * Draws one channel as a row: image on the left, and on the right the badge, title, publication
 * and description.
 */
@Composable
fun PodcastChannelItem(
    modifier: Modifier = Modifier,
    podcastChannel: PodcastChannelItem,
    onAction: (PodcastBrowserAction) -> Unit,
) {
    // The whole row is clickable and sends ItemClicked for this channel. The caller's modifier is
    // chained after clickable and padding, so it acts inside the padded, clickable area.
    Row(
        modifier = Modifier
            .clickable { onAction(PodcastBrowserAction.ItemClicked(podcastChannel)) }
            .padding(
                horizontal = Dimensions.List.horizontalPadding,
                vertical = Dimensions.List.verticalPadding,
            )
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.large),
    ) {
        PodcastChannelImage(
            modifier = Modifier.width(Dimensions.Podcast.channelImageSize),
            imageUrl = podcastChannel.imageUrl
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.medium)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // weight(1f) gives this text column all the width left in the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.medium)
                ) {
                    // The premium badge shows only when showPremiumLabel is true, and it sits
                    // above the title.
                    if (podcastChannel.showPremiumLabel) {
                        PremiumBadge()
                    }
                    ItemHeaderText(
                        text = podcastChannel.title,
                        color = colorResource(R.color.podcastsOverviewPagePodcastItemTitle),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )

                    // The publication is uppercased with Kotlin's locale-independent uppercase()
                    // and is cut with an ellipsis after two lines.
                    SmallItemLabelText(
                        text = podcastChannel.publication.uppercase(),
                        color = colorResource(R.color.podcastsOverviewPagePodcastItemInfo),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            // The description spans the full width under the title block and is limited to three
            // lines.
            ItemBodyText(
                text = podcastChannel.description,
                color = colorResource(R.color.podcastsOverviewPagePodcastItemDescription),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Turns each view-model side effect into Android work, using the context captured by the screen.
 */
private fun handleSideEffect(context: Context, sideEffect: PodcastBrowserSideEffect) {
    // OpenPodcast passes the six channel fields to PodcastDetailsArgs by position, so their order
    // must match that constructor.
    when (sideEffect) {
        is PodcastBrowserSideEffect.OpenPodcast -> PodcastDetailsActivity.startPodcastDetailsActivity(
            context,
            PodcastDetailsArgs(
                sideEffect.podcast.slug,
                sideEffect.podcast.title,
                sideEffect.podcast.publication,
                sideEffect.podcast.description,
                sideEffect.podcast.imageUrl,
                sideEffect.podcast.showPremiumLabel,
            )
        )
        is PodcastBrowserSideEffect.ShowError -> SnackBarHelper.showSnackBar(context.getString(sideEffect.textRes))
        // The activity is finished only when the context is an Activity; for any other context,
        // BackPressed does nothing.
        PodcastBrowserSideEffect.BackPressed -> {
            (context as? Activity)?.finish()
        }
    }
}
