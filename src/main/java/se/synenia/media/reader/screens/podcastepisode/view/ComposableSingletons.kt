/*
 * Holds a ready-made composable that draws the podcast episode tablet layout for one hard-coded,
 * not yet completed episode. The two empty lambdas passed after the state are no-op callbacks, so
 * any interaction in the sample does nothing.
 */
package se.synenia.media.reader.screens.podcastepisode.view

import androidx.compose.runtime.Composable
import org.joda.time.LocalDate
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeItem
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeState
import kotlin.time.Duration.Companion.minutes

/**
 * The single value is a lambda rather than a function, so it can be stored and handed around like
 * any composable content.
 */
internal object ComposableSingletons {
    // Tablet layout of the podcast episode screen filled with sample data
    val tabletContentSample: @Composable () -> Unit = {
        TabletContent(
            PodcastEpisodeState(
                episode =
                    PodcastEpisodeItem(
                        id = "1",
                        date = LocalDate(2022, 4, 16),
                        duration = 19.minutes,
                        title = "Episode 1",
                        publication = "Publication",
                        description = "Description 1",
                        isCompleted = false,
                        showDescription = false,
                        imageUrl = "https://via.placeholder.com/150",
                        audioUrl = "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-1.mp3",
                    ),
            ),
            {},
            {},
        )
    }
}
