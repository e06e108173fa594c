package se.synenia.media.reader.podcastmanager

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserViewModel
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeViewModel
import se.synenia.prenly.domain.model.PodcastEpisode

/** The podcast screens and their player and queue. */
val podcastModule = module {
    single { PodcastManager(get(), androidContext()) }
    viewModel { PodcastBrowserViewModel(get()) }
    viewModel { (podcastId: String, episodeId: String, episode: PodcastEpisode?) ->
        PodcastEpisodeViewModel(podcastId, episodeId, episode, get())
    }
}
