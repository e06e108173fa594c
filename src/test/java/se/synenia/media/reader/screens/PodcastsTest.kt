/*
 * Drives the podcast tab, details and episode screens, which are drawn with Jetpack Compose,
 * against the test server's podcast data. It checks listing, load failure and refresh, playback,
 * the queue and login-gated episodes. Robolectric does not draw windows, so waitUntil measures and
 * lays out every compose root under an activity's decor view on each pass while it idles the main
 * looper, until a condition holds or 30 s pass. waitFor and click find nodes by text or content
 * description in the semantics trees, and waitFor also reads classic TextViews. ShadowMediaPlayer
 * is given media info or an exception per audio URL, which decides whether playback starts or
 * fails.
 */
package se.synenia.media.reader.screens

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import com.velrotor.reader.ui.LoginBuyActivity
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import se.synenia.media.reader.AppTestBase
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.podcastmanager.PodcastManager
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserAction
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserViewModel
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsActivity
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeAction
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeActivity
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeSideEffect
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeViewModel
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.storage.model.appconfig.TabPage.TabPageType
import stubs.content.ContentServer

class PodcastsTest : AppTestBase() {

    /**
     * For example, episode 1 gives the base URL followed by files/episode1.wav. ShadowMediaPlayer
     * registrations apply only when the player is given exactly this string.
     */
    private fun audio(episode: Int) = server.baseUrl() + "files/episode$episode.wav"

    /**
     * Registers a 1000 ms duration with no preparation delay, so preparing this URL succeeds.
     */
    private fun playable(episode: Int) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio(episode)), ShadowMediaPlayer.MediaInfo(1000, 0))

    /**
     * Opens the episode screen of channel city-desk directly, without going through the tab or the
     * details screen.
     */
    private fun episodeScreen(episodeId: String): Activity = Robolectric.buildActivity(
        PodcastEpisodeActivity::class.java,
        PodcastEpisodeActivity.buildIntent(RuntimeEnvironment.getApplication(), "city-desk", episodeId, null),
    ).setup().get()

    private fun podcastsTab(): StartPageActivity {
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        // This selects by position in activity.tabs, so it treats menu item ids as tab indexes.
        activity.requireViewById<BottomNavigationView>(R.id.tab_bar).selectedItemId =
            activity.tabs.indexOfFirst { it.type == TabPageType.PODCASTS }
        // The start page (whose podcast part names the channels too) gives way to the tab.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun podcastTabListsChannelsAndLeadsToAnEpisode() {
        val tab = podcastsTab()
        waitFor(tab, "The City Desk", "The Green Hour")

        click(tab, "The City Desk")
        // The details screen is built from the intent the tab started, as the system would do.
        val details = Robolectric.buildActivity(PodcastDetailsActivity::class.java, nextStarted(tab)).setup().get()
        waitFor(details, "Inside the storm warning")

        click(details, "Bridge closure: what it means for commuters")
        val started = nextStarted(details)
        // The tapped title must lead to the episode with id city-desk-1.
        assertEquals("city-desk-1", started.getStringExtra(PodcastEpisodeActivity.EXTRA_EPISODE_ID))
        val episode = Robolectric.buildActivity(PodcastEpisodeActivity::class.java, started).setup().get()
        waitFor(episode, "Bridge closure: what it means for commuters", "Play", "Add to queue")
    }

    @Test
    fun failedLoadShowsTheErrorAndRefreshLoadsAgain() {
        // A server with the app config but no podcasts yet.
        val dir = Files.createTempDirectory("content")
        // The path is relative to the test run's working directory.
        Files.copy(Paths.get("stubs/content-server/data/config.json"), dir.resolve("config.json"))
        server.stop()
        // Port 0 lets the new server take any free port, so the app is pointed at its base URL.
        server = ContentServer.start(0, dir)
        pointAppAt(server.baseUrl())

        val tab = podcastsTab()
        waitFor(tab, tab.getString(R.string.podcasts_load_failed))

        // podcasts.json is added only now, so the refresh's load finds it while the first load
        // failed.
        Files.copy(Paths.get("stubs/content-server/data/podcasts.json"), dir.resolve("podcasts.json"))
        // The pull-to-refresh gesture's action, sent to the tab's own view model.
        val browser = tab.supportFragmentManager.findFragmentByTag(TabPageType.PODCASTS.name)!!
        ViewModelProvider(browser)[PodcastBrowserViewModel::class.java].onAction(PodcastBrowserAction.Refresh)
        waitFor(tab, "The City Desk", "The Green Hour")
    }

    @Test
    fun playTogglesPlaybackAndBack() {
        playable(1)
        val screen = episodeScreen("city-desk-1")
        val player = GlobalContext.get().get<PodcastManager>()

        waitFor(screen, "Play")
        click(screen, "Play")
        waitFor(screen, "Pause")
        // While playing, the manager's playingAudio holds the URL; pausing resets it to null.
        assertEquals(audio(1), player.playingAudio.value)

        click(screen, "Pause")
        waitFor(screen, "Play")
        assertNull(player.playingAudio.value)
    }

    @Test
    fun unplayableAudioShowsAnErrorAndStaysOnPlay() {
        // Setting this URL as data source throws the IOException, so the play attempt fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio(2)), IOException("unreachable"))
        val screen = episodeScreen("city-desk-2")

        waitFor(screen, "Play")
        click(screen, "Play")
        waitFor(screen, screen.getString(R.string.podcast_play_failed), "Play")
        assertNull(GlobalContext.get().get<PodcastManager>().playingAudio.value)
    }

    @Test
    fun queueAddAndRemovePersist() {
        val first = episodeScreen("city-desk-2")
        waitFor(first, "Add to queue")
        click(first, "Add to queue")
        // The button's label flips once the episode is in the queue.
        waitFor(first, "Remove from queue")

        // A new screen reads the queue back from storage.
        val second = episodeScreen("city-desk-2")
        waitFor(second, "Remove from queue")
        click(second, "Remove from queue")
        waitFor(second, "Add to queue")
        // A third screen shows the removal was stored as well.
        waitFor(episodeScreen("city-desk-2"), "Add to queue")
    }

    @Test
    fun premiumEpisodePlaysOnlyAfterLogin() {
        playable(3)
        // On the episode screen, Play starts the login.
        val screen = Robolectric.buildActivity(PodcastEpisodeActivity::class.java,
            PodcastEpisodeActivity.buildIntent(RuntimeEnvironment.getApplication(), "city-desk", "city-desk-3", null)).setup().get()
        waitFor(screen, "Play")
        click(screen, "Play")
        // Without a session, Play on this episode opens the login screen instead of playing.
        assertEquals(LoginBuyActivity::class.java.name, nextStarted(screen).component!!.className)

        val player = GlobalContext.get().get<PodcastManager>()
        // parametersOf passes the same channel, episode and null arguments that the screen's
        // intent carries.
        val viewModel = GlobalContext.get().get<PodcastEpisodeViewModel> { parametersOf("city-desk", "city-desk-3", null) }
        // Observing the state starts the view model's loading, as the screen's does.
        runBlocking { withTimeout(30_000) { viewModel.state.first { it.episode != null } } }

        viewModel.onAction(PodcastEpisodeAction.PlayEpisode)
        // Both waits are capped at 30 s. The first side effect after the action must be
        // Authenticate, and nothing may be playing.
        val sideEffect = runBlocking { withTimeout(30_000) { viewModel.container.sideEffectFlow.first() } }
        assertEquals(PodcastEpisodeSideEffect.Authenticate, sideEffect)
        assertNull(player.playingAudio.value)

        // With a session stored, the same action starts playback. Calling waitUntil without an
        // activity only idles the looper.
        UserManager.logIn("reader-1", "reader@example.org")
        viewModel.onAction(PodcastEpisodeAction.PlayEpisode)
        waitUntil { viewModel.state.value.episode?.isPlaying == true }
    }

    /**
     * Runs what the screens left queued (snackbar timeouts, frames): compose's main dispatcher,
     * shared by the tests, stalls for good when a frame it asked for is dropped at the reset.
     */
    @After
    fun settle() {
        // Runs up to 5 s of the main looper's queued work after each test.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
    }

    private fun nextStarted(activity: Activity): Intent {
        lateinit var intent: Intent
        // nextStartedActivity removes the intent as it returns it, so also keeps it in the local
        // variable while the condition tests for non-null.
        waitUntil(activity) { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    /**
     * Runs the main looper until [condition] holds. The compositions of [activity] are measured
     * and laid out as a drawn window would do (compose does so when drawn; Robolectric draws not).
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun waitUntil(activity: Activity? = null, condition: () -> Boolean) {
        // The deadline is 30 s of wall-clock time. Each pass runs 20 ms of looper time, lays out
        // the compose roots, and sleeps 10 ms so work on other threads can proceed.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // On timeout, check throws an IllegalStateException with "Timed out".
            check(System.currentTimeMillis() < end) { "Timed out" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            activity?.let { roots(it.window.decorView).forEach(ViewRootForTest::measureAndLayoutForTest) }
            Thread.sleep(10)
        }
    }

    /** Waits until the activity shows every one of [labels] (texts or content descriptions). */
    private fun waitFor(activity: Activity, vararg labels: String) = waitUntil(activity) {
        // Matching is by substring, so a label also matches any longer text that contains it.
        val shown = nodes(activity.window.decorView).flatMap(::labels) + textViews(activity.window.decorView)
        labels.all { label -> shown.any { label in it } }
    }

    private fun click(activity: Activity, label: String) {
        // Takes the first node in level order that has the label and an OnClick action. first
        // throws if there is none, and the action's return value is ignored.
        nodes(activity.window.decorView)
            .first { node -> labels(node).any { label in it } && SemanticsActions.OnClick in node.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Text entries are AnnotatedStrings taken as plain text, and each property counts as empty
     * when it is absent.
     */
    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The merged semantics nodes of the compositions under [view]. */
    private fun nodes(view: View): List<SemanticsNode> = roots(view).flatMap { root ->
        generateSequence(listOf(root.semanticsOwner.rootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten()
    }

    /**
     * Finds compose host views anywhere under view by recursing through ViewGroups. A host is
     * checked first, so its own children are not searched further.
     */
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects the text of classic TextViews, so waitFor also matches texts shown outside compose.
     */
    private fun textViews(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
