/*
 * Shows one podcast episode. The activity reads the channel id, the episode id and an optional
 * episode from its intent, then passes them to PodcastEpisodeScreen with finish as the back
 * action. buildIntent writes the same three extras, and the base class is
 * AuthorizationHostActivity.
 */
package se.synenia.media.reader.screens.podcastepisode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.screens.podcastepisode.view.PodcastEpisodeScreen
import se.synenia.media.reader.ui.theme.PrenlyTheme
import se.synenia.prenly.domain.model.PodcastEpisode

/** Hosts [PodcastEpisodeScreen] for one episode of a channel. */
class PodcastEpisodeActivity : AuthorizationHostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ids are required; a missing extra throws here.
        val podcastId = intent.getStringExtra(EXTRA_PODCAST_ID)!!
        val episodeId = intent.getStringExtra(EXTRA_EPISODE_ID)!!
        // The episode extra is optional and becomes null when absent, which buildIntent allows by
        // taking a nullable episode.
        @Suppress("DEPRECATION")
        val episode = intent.getSerializableExtra(EXTRA_EPISODE) as PodcastEpisode?
        setContent {
            PrenlyTheme {
                PodcastEpisodeScreen(podcastId, episodeId, episode, onBackPressed = ::finish)
            }
        }
    }

    companion object {
        /**
         * These keys are public, so other code can read or write the same extras.
         */
        const val EXTRA_PODCAST_ID = "podcast_id"
        const val EXTRA_EPISODE_ID = "episode_id"
        const val EXTRA_EPISODE = "episode"

        fun buildIntent(context: Context, podcastId: String, episodeId: String, episode: PodcastEpisode?) =
            Intent(context, PodcastEpisodeActivity::class.java)
                .putExtra(EXTRA_PODCAST_ID, podcastId)
                .putExtra(EXTRA_EPISODE_ID, episodeId)
                .putExtra(EXTRA_EPISODE, episode)
    }
}
