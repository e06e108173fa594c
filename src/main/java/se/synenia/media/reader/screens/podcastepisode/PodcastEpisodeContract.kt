/*
 * UI contract of the episode screen: the state PodcastEpisodeViewModel publishes, the actions the
 * screen sends to it and the side effects it posts back.
 */
package se.synenia.media.reader.screens.podcastepisode

import androidx.annotation.StringRes
import kotlin.time.Duration
import org.joda.time.LocalDate

/**
 * imageUrl is empty when the episode has no image. Only isPlaying and inPlaylist change after the
 * item is built.
 */
data class PodcastEpisodeItem(
    val id: String,
    val date: LocalDate,
    val duration: Duration,
    val title: String,
    val description: String,
    val imageUrl: String,
    val audioUrl: String,
    val showPremiumLabel: Boolean,
    val isPlaying: Boolean = false,
    val inPlaylist: Boolean = false,
)

/**
 * episode is null until it loads, and it stays null if loading fails.
 */
data class PodcastEpisodeState(
    val episode: PodcastEpisodeItem? = null,
)

sealed interface PodcastEpisodeAction {
    data object PlayEpisode : PodcastEpisodeAction
    data object PauseEpisode : PodcastEpisodeAction
    data object QueueEpisode : PodcastEpisodeAction
    data object RemoveQueuedEpisode : PodcastEpisodeAction
    /** True when the content scrolled up, away from the top bar. */
    data class ScreenScrolled(val scrolledAway: Boolean) : PodcastEpisodeAction
}

sealed interface PodcastEpisodeSideEffect {
    /**
     * Posted when a premium episode is played while no user is logged in.
     */
    data object Authenticate : PodcastEpisodeSideEffect
    data class ShowError(@StringRes val textRes: Int) : PodcastEpisodeSideEffect
}
