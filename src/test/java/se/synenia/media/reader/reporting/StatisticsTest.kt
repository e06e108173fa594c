/*
 * Checks that analytics events reach the test server only with statistics consent, and that
 * contexts bound to a ViewModel report view time when it is cleared. The first two tests answer
 * the consent banner, open issue 101 in the reader, and then poll the server's event count instead
 * of reading it once. The third test builds a bare ViewModel in its own ViewModelStore and starts
 * time tracking on two contexts from the Koin registry. It then advances the shadow clock and
 * clears the store to make the contexts report.
 */
package se.synenia.media.reader.reporting

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import se.synenia.media.reader.AppTestBase
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.reporting.context.AnalyticContextHandle
import se.synenia.media.reader.reporting.context.AnalyticContextRegistry
import se.synenia.prenly.domain.model.IssueIdentifier

class StatisticsTest : AppTestBase() {

    /** Starts the app and answers the consent banner with [button]. */
    private fun startAndAnswerConsent(button: Int) {
        Robolectric.buildActivity(StartPageActivity::class.java).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun readIssue() {
        val intent = ArticleReaderActivity.buildIntent(RuntimeEnvironment.getApplication(), IssueIdentifier(1, "101"))
        Robolectric.buildActivity(ArticleReaderActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
    }

    /** The batches the stand-in has received once [events] events came, or after 5 s. */
    private fun batchesAfter(events: Int): List<String> {
        // Polls every 50 ms until the server has counted at least that many events or five seconds
        // have passed. On timeout it returns whatever batches exist, so the caller's assertions
        // show what is missing.
        val deadline = System.currentTimeMillis() + 5_000
        while (server.statisticsEventCount() < events && System.currentTimeMillis() < deadline) Thread.sleep(50)
        return server.statisticsBatches()
    }

    @Test
    fun openingAnIssueAndAnArticlePostsTheirEvents() {
        startAndAnswerConsent(DialogInterface.BUTTON_POSITIVE)
        readIssue()

        // Both open events are expected in the first batch, together with the statistics consent
        // flag.
        val batch = batchesAfter(2).first()
        assertTrue(batch.contains("\"name\":\"publication_open\""))
        assertTrue(batch.contains("\"name\":\"article_open\""))
        assertTrue(batch.contains("\"consent_statistics\":true"))
    }

    @Test
    fun anOptedOutUserSendsNone() {
        startAndAnswerConsent(DialogInterface.BUTTON_NEGATIVE)
        readIssue()
        readIssue()

        // With no events expected there is no count to wait for, so a fixed 300 ms pause gives any
        // stray post time to arrive.
        Thread.sleep(300)
        assertEquals(0, server.statisticsEventCount())
    }

    @Test
    fun aContextBoundToAViewModelReportsItsViewTimeWhenCleared() {
        val registry = GlobalContext.get().get<AnalyticContextRegistry>()
        val store = ViewModelStore()
        // ViewModel is abstract, so the factory returns an anonymous subclass.
        val viewModel = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = object : ViewModel() {} as T
        })[ViewModel::class.java]
        val reported = mutableMapOf<String, Int>()
        // Each name gets its own handle bound to the same ViewModel, and the callback stores the
        // seconds reported under that name.
        fun track(name: String) = registry.getContext(AnalyticContextHandle(name), viewModel)
            .startTimeTracking(name, SystemClock.elapsedRealtime()) { _, seconds -> reported[name] = seconds }

        track("long")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        track("short")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // Clearing the store clears the ViewModel and ends its contexts. "long" ran 2 + 1 = 3 s,
        // while "short" ran only 1 s.
        store.clear()

        // Views of 2 s or more are reported; shorter ones are dropped.
        assertEquals(3, reported["long"])
        assertNull(reported["short"])
    }
}
