/*
 * Shows one podcast channel. The header comes from the PodcastDetailsArgs in the intent, while the
 * episode list is fetched by slug in a produceState that starts as null. PodcastDetails draws from
 * that value: null shows only the header, a result without data adds a failure line, and a list
 * adds one clickable row per episode. A tapped episode starts PodcastEpisodeActivity with the
 * slug, the episode id and the episode itself, so that screen has the episode without a fetch.
 */
package se.synenia.media.reader.screens.podcastdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import se.synenia.media.reader.R
import se.synenia.media.reader.base.generic.extension.formatDuration
import se.synenia.media.reader.podcastmanager.PodcastManager
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeActivity
import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.ui.theme.PrenlyTheme
import se.synenia.media.reader.ui.view.ItemBodyText
import se.synenia.media.reader.ui.view.ItemHeaderText
import se.synenia.media.reader.ui.view.PagerTopBar
import se.synenia.media.reader.ui.view.PodcastChannelImage
import se.synenia.media.reader.ui.view.PremiumBadge
import se.synenia.media.reader.ui.view.SmallItemLabelText
import se.synenia.media.reader.utils.formatDate
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.net.DataResult
import kotlin.time.Duration.Companion.seconds

/** A podcast channel: its description and its episodes; a tapped episode opens its own screen. */
class PodcastDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val args = intent.getSerializableExtra(EXTRA_ARGS) as PodcastDetailsArgs
        val podcastManager = get<PodcastManager>()
        setContent {
            PrenlyTheme {
                // produceState runs its block when it enters composition. The initial null marks
                // the episodes as still loading.
                val channel by produceState<DataResult<List<PodcastEpisode>>?>(null) {
                    value = withContext(Dispatchers.IO) {
                        // Keeps only the channel's episodes and the error. E.g. a channel with 12
                        // episodes gives a DataResult of those 12, and a failed fetch gives null
                        // data with its error.
                        podcastManager.fetchChannel(args.slug).let { DataResult(it.data?.episodes, it.error) }
                    }
                }
                // ::finish is the back action. The episode click uses this activity as the Context
                // for the intent.
                PodcastDetails(args, channel, onBack = ::finish) { episode ->
                    startActivity(PodcastEpisodeActivity.buildIntent(this, args.slug, episode.id, episode))
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ARGS = "podcast_details_args"

        /**
         * JvmStatic lets Java callers invoke this as a static method of PodcastDetailsActivity.
         */
        @JvmStatic
        fun startPodcastDetailsActivity(context: Context, args: PodcastDetailsArgs) {
            context.startActivity(Intent(context, PodcastDetailsActivity::class.java).putExtra(EXTRA_ARGS, args))
        }
    }
}

@Composable
private fun PodcastDetails(
    args: PodcastDetailsArgs,
    episodes: DataResult<List<PodcastEpisode>>?,
    onBack: () -> Unit,
    onEpisodeClicked: (PodcastEpisode) -> Unit,
) {
    // The Context that formatDuration needs in the episode rows.
    val context = LocalContext.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { PagerTopBar(modifier = Modifier.fillMaxWidth(), title = args.title, onBack = onBack) },
        containerColor = colorResource(R.color.podcastsOverviewPageBackground),
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding).fillMaxSize()) {
            item {
                Row(
                    modifier = Modifier.padding(Dimensions.PodcastDetailsScreen.contentPadding),
                    horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.large),
                ) {
                    // The header uses what the browser already had, so it appears while the
                    // episodes load and after they fail.
                    PodcastChannelImage(modifier = Modifier.width(Dimensions.Podcast.channelImageSize), imageUrl = args.imageUrl)
                    Column(verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.medium)) {
                        if (args.showPremiumLabel) PremiumBadge()
                        SmallItemLabelText(text = args.publication.uppercase(), color = colorResource(R.color.podcastsOverviewPagePodcastItemInfo))
                        ItemBodyText(text = args.description, color = colorResource(R.color.podcastsOverviewPagePodcastItemDescription))
                    }
                }
            }
            // The failure line shows only for a finished fetch without data. While loading (null),
            // nothing below the header is shown.
            if (episodes != null && episodes.data == null) {
                item {
                    ItemBodyText(
                        modifier = Modifier.padding(Dimensions.PodcastDetailsScreen.contentPadding),
                        text = stringResource(R.string.podcast_episodes_load_failed),
                        color = colorResource(R.color.podcastsOverviewPagePodcastItemDescription),
                    )
                }
            }
            // orEmpty gives no rows while loading or after a failure. The keys are episode ids,
            // which LazyColumn requires to be unique within the list.
            items(items = episodes?.data.orEmpty(), key = { it.id }) { episode ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onEpisodeClicked(episode) }
                        .padding(horizontal = Dimensions.List.horizontalPadding, vertical = Dimensions.List.verticalPadding),
                    verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.small),
                ) {
                    if (episode.premium) PremiumBadge()
                    ItemHeaderText(text = episode.title, color = colorResource(R.color.podcastsOverviewPagePodcastItemTitle))
                    // The label reads as date, a slash, then duration, all upper-cased.
                    // durationSeconds is turned into a Duration first, e.g. 1800 becomes 30
                    // minutes.
                    SmallItemLabelText(
                        text = "${episode.publicationDate.formatDate()} / ${episode.durationSeconds.seconds.formatDuration(context)}".uppercase(),
                        color = colorResource(R.color.podcastsOverviewPagePodcastItemInfo),
                    )
                    // The description is cut to at most two lines in this list.
                    ItemBodyText(
                        text = episode.description,
                        color = colorResource(R.color.podcastsOverviewPagePodcastItemDescription),
                        maxLines = 2,
                    )
                }
            }
        }
    }
}
