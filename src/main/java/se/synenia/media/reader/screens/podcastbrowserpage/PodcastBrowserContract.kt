/*
 * UI contract of the podcast browser: the state PodcastBrowserViewModel publishes, the actions the
 * screen sends to it and the one-off side effects it posts back.
 */
package se.synenia.media.reader.screens.podcastbrowserpage

import androidx.annotation.StringRes

/**
 * slug holds the channel id that the details screen fetches by. imageUrl is empty when the channel
 * has no image.
 */
data class PodcastChannelItem(
    val slug: String,
    val title: String,
    val publication: String,
    val description: String,
    val imageUrl: String,
    val showPremiumLabel: Boolean,
)

/**
 * loading and the list change separately, so during a refresh the old list stays in state while
 * loading is true.
 */
data class PodcastBrowserState(
    val loading: Boolean = false,
    val podcastChannels: List<PodcastChannelItem> = emptyList(),
)

sealed interface PodcastBrowserAction {
    data object Refresh : PodcastBrowserAction
    data object BackPressed : PodcastBrowserAction
    data class ItemClicked(val podcast: PodcastChannelItem) : PodcastBrowserAction
    /** True when the list scrolled its content up, away from the top bar. */
    data class ScreenScrolled(val scrolledAway: Boolean) : PodcastBrowserAction
}

sealed interface PodcastBrowserSideEffect {
    data class OpenPodcast(val podcast: PodcastChannelItem) : PodcastBrowserSideEffect
    data class ShowError(@StringRes val textRes: Int) : PodcastBrowserSideEffect
    data object BackPressed : PodcastBrowserSideEffect
}
