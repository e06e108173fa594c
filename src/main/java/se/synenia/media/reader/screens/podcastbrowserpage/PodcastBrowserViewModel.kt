/*
 * Orbit ViewModel for the podcast browser. The container's creation step loads the channels, and
 * Refresh loads them again through the same function. Back presses and item clicks become side
 * effects for the screen to act on, and scroll reports are ignored. Each load runs the fetch on
 * the IO dispatcher and swaps in the mapped list only on success.
 */
package se.synenia.media.reader.screens.podcastbrowserpage

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.Syntax
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.media.reader.R
import se.synenia.media.reader.podcastmanager.PodcastManager
import timber.log.Timber

/** The podcast channels of the content API, loaded on start and on refresh. */
class PodcastBrowserViewModel(
    private val podcastManager: PodcastManager,
) : ViewModel(), ContainerHost<PodcastBrowserState, PodcastBrowserSideEffect> {

    /**
     * The lambda is the container's creation step, so the first load needs no action from the
     * screen.
     */
    override val container = container<PodcastBrowserState, PodcastBrowserSideEffect>(PodcastBrowserState()) {
        loadChannels()
    }

    val state: StateFlow<PodcastBrowserState> = container.stateFlow

    fun onAction(action: PodcastBrowserAction) {
        when (action) {
            PodcastBrowserAction.Refresh -> intent { loadChannels() }
            PodcastBrowserAction.BackPressed -> intent { postSideEffect(PodcastBrowserSideEffect.BackPressed) }
            is PodcastBrowserAction.ItemClicked -> intent { postSideEffect(PodcastBrowserSideEffect.OpenPodcast(action.podcast)) }
            // Nothing on this screen hides on scroll in this build (there is no mini player).
            is PodcastBrowserAction.ScreenScrolled -> Unit
        }
    }

    /**
     * Declared on Syntax so it can reduce state and post side effects both from the creation step
     * and from an intent.
     */
    private suspend fun Syntax<PodcastBrowserState, PodcastBrowserSideEffect>.loadChannels() {
        reduce { state.copy(loading = true) }
        val result = withContext(Dispatchers.IO) { podcastManager.fetchChannels() }
        val channels = result.data
        // On failure the channels already shown stay in state. Only loading is reset, and the
        // error text is posted.
        if (channels == null) {
            Timber.w(result.error, "No podcasts")
            reduce { state.copy(loading = false) }
            postSideEffect(PodcastBrowserSideEffect.ShowError(R.string.podcasts_load_failed))
            return
        }
        // Each channel maps to one item. A null image becomes an empty URL; any other image is
        // resolved through podcastManager.
        reduce {
            state.copy(loading = false, podcastChannels = channels.map { channel ->
                PodcastChannelItem(
                    slug = channel.id,
                    title = channel.title,
                    publication = channel.publication,
                    description = channel.description,
                    imageUrl = channel.image?.let(podcastManager::resolveUrl) ?: "",
                    showPremiumLabel = channel.premium,
                )
            })
        }
    }
}
