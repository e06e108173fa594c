/*
 * Robolectric tests of the start page tab against the content server provided by AppTestBase,
 * judged by what is on screen rather than by internal state. texts walks a view tree and collects
 * the text of visible TextViews, skipping hidden subtrees; tappable finds the first view with a
 * given content description and returns its parent, which takes the taps. Tests cover rendering
 * and taps, an unreachable server with retry, leaving the tab right after a retry, return from the
 * back stack, an offline device, a page fetched earlier, the title picker and removing a
 * downloaded issue. Several tests load the app config while the server is up, so it is already
 * fetched when the server stops.
 */
package se.synenia.media.reader.screens.startpage

import android.content.Intent
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.utils.IssueInfoUtil
import se.synenia.prenly.domain.model.IssueInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import se.synenia.media.reader.AppTestBase
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.screens.mycontent.MyContentFragment
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.model.IssueIdentifier
import stubs.content.ContentServer

class StartPageTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Drains the main looper after setup so the page's loads and rendering finish before the test
     * reads it.
     */
    private fun start(): StartPageActivity =
        Robolectric.buildActivity(StartPageActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    private fun StartPageActivity.page(): View = requireViewById(R.id.start_page)

    private fun StartPageActivity.errorView(): View = requireViewById(R.id.no_internet_holder)

    private fun texts(view: View): List<String> = when {
        // Checked first, so a GONE or INVISIBLE group hides its whole subtree, even visible
        // children.
        view.visibility != View.VISIBLE -> emptyList()
        // Buttons are TextViews, so their labels count as shown text too.
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    /** What takes the taps on the first image described as [description]: its parent. */
    private fun tappable(view: View, description: String): View? = when {
        view.contentDescription == description -> view.parent as View
        // Depth-first: the first matching view in child order wins.
        view is ViewGroup -> view.children.firstNotNullOfOrNull { tappable(it, description) }
        else -> null
    }

    @Test
    fun startTabShowsTheStartPageAndOpensWhatIsTapped() {
        val activity = start()

        val shown = texts(activity.page())
        listOf("Subscribe and read every issue", "Northbay Daily", "Wednesday 15 May 2024",
            "Elmridge Evening Post", "Friday 10 May 2024", "Read anywhere", "The City Desk").forEach {
            assertTrue("$it in $shown", it in shown)
        }
        // A page that loaded keeps the error view hidden.
        assertEquals(View.GONE, activity.errorView().visibility)

        tappable(activity.page(), "Tuesday 14 May 2024")!!.performClick()
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleReaderActivity::class.java.name, reader.component?.className)
        // The tapped issue reaches the reader as its identifier extra.
        assertEquals(IssueIdentifier(1, "102"), reader.getParcelableExtra<IssueIdentifier>(ArticleReaderActivity.EXTRA_ISSUE_IDENTIFIER))

        tappable(activity.page(), "Subscribe and read every issue")!!.performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.invalid/subscribe", link.dataString)
    }

    @Test
    fun unreachableServerShowsTheErrorViewAndRetryRecovers() {
        // Fetches the app config while the server is still up.
        ConfigurationRepositoryFactory.getRepo().appConfig.blockingGet()
        server.stop()
        val activity = start()

        assertEquals(View.VISIBLE, activity.errorView().visibility)
        assertTrue(activity.getString(R.string.connection_error_unreachable_server) in texts(activity.errorView()))
        assertFalse("Read anywhere" in texts(activity.page()))

        // Port 0 lets the server take any free port, so the app is pointed at its new base URL.
        server = ContentServer.start(0, dataDir)
        pointAppAt(server.baseUrl())
        activity.requireViewById<View>(R.id.retry_button).performClick()
        ShadowLooper.idleMainLooper()

        // After the retry the error view hides and the page content shows.
        assertEquals(View.GONE, activity.errorView().visibility)
        assertTrue("Read anywhere" in texts(activity.page()))
    }

    @Test
    fun leavingTheTabRightAfterARetryLeavesTheAppRunning() {
        ConfigurationRepositoryFactory.getRepo().appConfig.blockingGet()
        server.stop()
        val activity = start()
        server = ContentServer.start(0, dataDir)
        pointAppAt(server.baseUrl())

        // The hide of the error view is posted by the retry and runs after the start page's view is gone.
        activity.requireViewById<View>(R.id.retry_button).performClick()
        // Switching tabs before idling lets the start page's view be gone when the posted work
        // runs.
        activity.requireViewById<BottomNavigationView>(R.id.tab_bar).selectedItemId = 1
        // Commits the tab change at once, before the looper runs the retry's posted work.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        // The new tab is in place, so the posted work did not end the app.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tab_content) is MyContentFragment)
    }

    @Test
    fun thePageShowsAgainOnReturnFromTheBackStack() {
        val activity = start()

        activity.showInstructionsFragment()
        ShadowLooper.idleMainLooper()
        // Pops the instructions off the back stack, bringing the start page back.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()

        assertTrue("Read anywhere" in texts(activity.page()))
    }

    @Test
    fun offlineDeviceShowsNoInternetAndLeadsToMyContent() {
        ConfigurationRepositoryFactory.getRepo().appConfig.blockingGet()
        server.stop()
        // No active network makes the device look offline, which shows a different message than an
        // unreachable server.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        val activity = start()

        assertTrue(activity.getString(R.string.connection_error_no_internet) in texts(activity.errorView()))

        activity.requireViewById<View>(R.id.my_content_button).performClick()
        // The button switches the tab bar to item 1.
        assertEquals(1, activity.requireViewById<BottomNavigationView>(R.id.tab_bar).selectedItemId)
    }

    @Test
    fun thePageFetchedBeforeShowsWhileTheServerIsDown() {
        // The first start fetches the page while the server is up.
        start()
        server.stop()

        val activity = start()

        // No error view: the earlier page is shown while the server is down.
        assertEquals(View.GONE, activity.errorView().visibility)
        assertTrue("Read anywhere" in texts(activity.page()))
    }

    @Test
    fun pickingATitleStoresItAndShowsOnlyItsIssuesWhereThePageNamesIt() {
        val activity = start()
        // "May 2024" is title 3's newest: in the carousel of titles 1-3 and in the group's medium
        // carousel of title 3.
        assertEquals(2, texts(activity.page()).count { it == "May 2024" })

        activity.requireViewById<View>(R.id.user_title_picker_button).performClick()
        ShadowLooper.idleMainLooper()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1 in the picker lists the Elmridge Evening Post.
        assertEquals("Elmridge Evening Post", picker.listView.adapter.getItem(1))
        // Clicks position 1 with id 1; no item view is needed.
        picker.listView.performItemClick(null, 1, 1)
        ShadowLooper.idleMainLooper()

        // The choice is stored under PREFERRED_TITLE_KEY as title 2; -1 would mean nothing stored.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt(UserTitlePickerDialog.PREFERRED_TITLE_KEY, -1))
        // The confirmation is searched in the whole window, not just the page.
        assertTrue("Elmridge Evening Post is now your title" in texts(activity.window.decorView))
        // With a title picked, "May 2024" drops from two places on the page to one.
        assertEquals(1, texts(activity.page()).count { it == "May 2024" })
    }

    @Test
    fun confirmingRemovalDeletesTheDownloadedIssue() {
        // The file and offline record make issue 103 of title 1 count as downloaded.
        val issueFile = File(app.filesDir, "issues/1/103.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        val identifier = IssueIdentifier(1, "103")
        IssueInfoUtil.getWriter(IssueInfo(identifier)).setAvailableOffline(true).setTextDownloaded(true).commit()
        val activity = start()
        // Kept to show that the next long click opens no dialog.
        val shownBefore = ShadowDialog.getLatestDialog()

        // Only a downloaded issue can be removed.
        assertFalse(tappable(activity.page(), "Tuesday 14 May 2024")!!.performLongClick())
        assertSame(shownBefore, ShadowDialog.getLatestDialog())

        // The test expects this tile to be the downloaded issue, so its long click is handled and
        // asks for confirmation.
        assertTrue(tappable(activity.page(), "Wednesday 15 May 2024")!!.performLongClick())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // Confirming deletes the file and clears the offline flag.
        assertFalse(issueFile.exists())
        assertFalse(IssueInfoCache.isOffline(identifier))
        assertFalse(dialog.isShowing)
    }
}
