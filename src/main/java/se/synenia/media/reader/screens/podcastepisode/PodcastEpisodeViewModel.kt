/*
 * Orbit ViewModel for one episode. The container's creation step takes the episode from the
 * constructor or finds it in the fetched channel, builds a PodcastEpisodeItem and then keeps
 * collecting podcastManager.playingAudio to keep isPlaying current. Every action except
 * ScreenScrolled and PauseEpisode works on state.episode and does nothing while it is null, so
 * after a failed load those actions are ignored.
 */
package se.synenia.media.reader.screens.podcastepisode

import androidx.lifecycle.ViewModel
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.media.reader.R
import se.synenia.media.reader.podcastmanager.PodcastManager
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.prenly.domain.model.PodcastEpisode
import timber.log.Timber

/**
 * One episode of channel [podcastId]: [episode] when the caller has it, else fetched by
 * [episodeId]. Plays and pauses its audio and puts it in or out of the play queue; a premium
 * episode plays only for a logged-in user.
 */
class PodcastEpisodeViewModel(
    private val podcastId: String,
    private val episodeId: String,
    private val episode: PodcastEpisode?,
    private val podcastManager: PodcastManager,
) : ViewModel(), ContainerHost<PodcastEpisodeState, PodcastEpisodeSideEffect> {

    override val container = container<PodcastEpisodeState, PodcastEpisodeSideEffect>(PodcastEpisodeState()) {
        // The elvis binds looser than the call chain, so the fetch, the log and the find run only
        // when no episode was passed in.
        val loaded = episode ?: withContext(Dispatchers.IO) { podcastManager.fetchChannel(podcastId) }
            .also { if (it.data == null) Timber.w(it.error, "No podcast %s", podcastId) }
            .data?.episodes?.find { it.id == episodeId }
        // A channel that loaded but has no episode with this id also ends here, without a log
        // line.
        if (loaded == null) {
            postSideEffect(PodcastEpisodeSideEffect.ShowError(R.string.podcast_episode_load_failed))
            return@container
        }
        // inPlaylist starts from the manager's queue, and isPlaying starts false until
        // playingAudio emits.
        val item = PodcastEpisodeItem(
            id = loaded.id,
            date = loaded.publicationDate,
            duration = loaded.durationSeconds.seconds,
            title = loaded.title,
            description = loaded.description,
            imageUrl = loaded.image?.let(podcastManager::resolveUrl) ?: "",
            audioUrl = podcastManager.resolveUrl(loaded.audio),
            showPremiumLabel = loaded.premium,
            inPlaylist = podcastManager.isQueued(loaded.id),
        )
        reduce { state.copy(episode = item) }
        // This collect does not return while the container lives, so anything placed after it
        // would not run. isPlaying is true only while the emitted URL equals this episode's
        // audioUrl; e.g. another episode's URL gives false.
        podcastManager.playingAudio.collect { url ->
            reduce { state.copy(episode = state.episode?.copy(isPlaying = url == item.audioUrl)) }
        }
    }

    val state: StateFlow<PodcastEpisodeState> = container.stateFlow

    fun onAction(action: PodcastEpisodeAction) {
        when (action) {
            PodcastEpisodeAction.PlayEpisode -> intent {
                val item = state.episode ?: return@intent
                // The premium label marks a premium episode.
                if (item.showPremiumLabel && !UserManager.isLoggedIn()) {
                    postSideEffect(PodcastEpisodeSideEffect.Authenticate)
                    return@intent
                }
                // Playback starts on the Main dispatcher, and any exception becomes a ShowError
                // side effect instead of ending the intent.
                val played = withContext(Dispatchers.Main) { runCatching { podcastManager.play(item.audioUrl) } }
                played.exceptionOrNull()?.let {
                    Timber.w(it, "Can't play %s", item.audioUrl)
                    postSideEffect(PodcastEpisodeSideEffect.ShowError(R.string.podcast_play_failed))
                }
            }
            // Pausing needs no loaded episode and runs whether or not this episode is the one
            // playing.
            PodcastEpisodeAction.PauseEpisode -> intent { withContext(Dispatchers.Main) { podcastManager.pause() } }
            PodcastEpisodeAction.QueueEpisode -> intent {
                val item = state.episode ?: return@intent
                podcastManager.addToQueue(item.id)
                // The flag is set after the manager call, so if addToQueue throws, the flag stays
                // unchanged.
                reduce { state.copy(episode = state.episode?.copy(inPlaylist = true)) }
            }
            PodcastEpisodeAction.RemoveQueuedEpisode -> intent {
                val item = state.episode ?: return@intent
                podcastManager.removeFromQueue(item.id)
                reduce { state.copy(episode = state.episode?.copy(inPlaylist = false)) }
            }
            // Nothing on this screen hides on scroll in this build (there is no mini player).
            is PodcastEpisodeAction.ScreenScrolled -> Unit
        }
    }
}
