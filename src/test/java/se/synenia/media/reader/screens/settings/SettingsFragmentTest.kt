/*
 * Robolectric tests of the settings tab of StartPageActivity, reached by building the activity and
 * selecting tab item 3. Helpers wrap the steps every test repeats: openSettings rebuilds the
 * activity into the shared controller, click performs a click and drains the main looper so its
 * effects can be read, started pops the next recorded launch, and open checks a launch's target
 * and builds that activity from the same intent. Tests cover row navigation, account rows tied to
 * login and billing, the notification permission branches, automatic download and delete
 * preferences, deleting downloads, and support codes against the test server. BillingManager.paid
 * is static, so unpay resets it after each test.
 */
package se.synenia.media.reader.screens.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.app.NotificationManager
import android.provider.Settings
import android.text.format.Formatter
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.joda.time.DateTime
import org.junit.Test
import com.velrotor.reader.ui.LoginBuyActivity
import org.junit.Assert.assertNotSame
import se.synenia.media.reader.database.IssueInfoCache
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import se.synenia.media.reader.AppTestBase
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.InstructionsFragment
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.billing.BillingManager
import se.synenia.media.reader.screens.settings.automaticdelete.AutomaticDeleteActivity
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsActivity
import se.synenia.media.reader.screens.settings.licenses.LicensesActivity
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsActivity
import se.synenia.media.reader.screens.voiceselect.VoiceSelectActivity
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.IssueInfoUtil
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

class SettingsFragmentTest : AppTestBase() {

    /**
     * Set only by openSettings; the view helpers throw until it has run.
     */
    private lateinit var controller: ActivityController<StartPageActivity>
    /**
     * A getter, so after openSettings replaces the controller the helpers read the new activity.
     */
    private val activity get() = controller.get()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun unpay() {
        // The account test sets this static flag; without the reset it would leak into later
        // tests.
        BillingManager.paid = false
    }

    private fun openSettings() {
        // setup() drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(StartPageActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // Selecting item id 3 runs the tab bar's listener; the second idle lets the resulting
        // fragment change settle.
        activity.requireViewById<BottomNavigationView>(R.id.tab_bar).selectedItemId = 3
        ShadowLooper.idleMainLooper()
    }

    /**
     * requireViewById throws on a missing id, so an absent row fails the test at once.
     */
    private fun view(id: Int): View = activity.requireViewById(id)

    /**
     * Reads the status text inside a settings row, such as "On" or "Off".
     */
    private fun status(row: Int) = view(row).requireViewById<TextView>(R.id.status).text.toString()

    /**
     * root defaults to the activity window; dialog buttons sit in the dialog's own window, so
     * callers pass its decor view.
     */
    private fun click(id: Int, root: View = activity.window.decorView) {
        root.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * nextStartedActivity removes the launch it returns, so each call yields the next one; the
     * non-null return type makes a missing launch fail here.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    /**
     * The cast fails the test if the latest dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Builds the launched activity from the recorded intent so its extras reach it.
     */
    private fun <T : android.app.Activity> open(type: Class<T>): T {
        val intent = started()
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun rowsOpenTheirScreensAndPages() {
        openSettings()
        assertEquals("Settings", view(R.id.settings_top_bar).let { (it as TextView).text.toString() })
        assertEquals("Version 1.0 (1)", (view(R.id.version_text) as TextView).text.toString())
        // The stand-in's config has a consent module and a login module.
        val banner = ShadowDialog.getLatestDialog()
        click(R.id.cmp_settings_button)
        assertNotSame(banner, ShadowDialog.getLatestDialog())
        click(R.id.login_button)
        assertEquals(LoginBuyActivity::class.java.name, started().component!!.className)

        click(R.id.voice_button)
        assertEquals(VoiceSelectActivity::class.java.name, started().component!!.className)

        click(R.id.licences_button)
        // findViewWithText fails unless exactly one view carries the text.
        open(LicensesActivity::class.java).window.decorView.findViewWithText("RxJava")

        click(R.id.rate_app_button)
        assertEquals("market://details?id=se.synenia.media.reader", started().dataString)

        click(R.id.policy_button)
        started().let { tab ->
            assertEquals("https://example.invalid/privacy", tab.dataString)
            // The session extra marks a Custom Tabs launch rather than a plain view intent.
            assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        }

        click(R.id.show_instructions_button)
        // The instructions replace the tab content inside the same activity instead of starting
        // one.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tab_content) is InstructionsFragment)
    }

    @Test
    fun accountRowsFollowTheLoginAndTheStore() {
        openSettings()
        // Both account rows stay hidden while logged out and unpaid.
        assertEquals(View.GONE, view(R.id.delete_account).visibility)
        assertEquals(View.GONE, view(R.id.manage_subscriptions).visibility)

        UserManager.logIn("u1", "reader@example.invalid")
        BillingManager.paid = true
        // Reopened so the rows are built from the new login and billing state.
        openSettings()

        click(R.id.delete_account)
        assertEquals("https://example.invalid/delete-account", started().dataString)
        click(R.id.manage_subscriptions)
        assertEquals("https://play.google.com/store/account/subscriptions", started().dataString)
    }

    @Test
    fun notificationsRowFollowsThePermission() {
        // Shadow taken first so the test can later withdraw the notification permission.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        openSettings()
        assertEquals("Off", status(R.id.notification_settings))

        // Allowed: the app's topics, one per title; one on turns notifications on.
        click(R.id.notification_settings)
        // The topic screen is the branch taken while notifications are allowed.
        val topics = open(NotificationSettingsActivity::class.java)
        // Toggles the switch with view id 2 on the topic screen.
        topics.requireViewById<CompoundButton>(2).performClick()
        ShadowLooper.idleMainLooper()
        // The row reads "On" once a single topic is on.
        assertEquals("On", status(R.id.notification_settings))

        // Not allowed, but wanted: the system's settings.
        notifications.setNotificationsEnabled(false)
        click(R.id.notification_settings)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().action)

        // Not allowed, not wanted, asked before: the system asks again.
        topics.requireViewById<CompoundButton>(2).performClick()
        // With a rationale due, the app asks the system again instead of explaining.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS, true)
        click(R.id.notification_settings)
        // requestPermissions starts the system's request intent, which Robolectric records like
        // any other launch.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().action)
        assertTrue(android.Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // Otherwise: the explanation, leading to the system's settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS, false)
        click(R.id.notification_settings)
        // Confirming the explanation dialog leads to the system notification settings.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().action)
    }

    @Test
    fun automaticDownloadsAndDeleteAreStoredAndShown() {
        openSettings()
        assertEquals("Off", status(R.id.automatic_download_button))
        assertEquals("Off", status(R.id.automatic_delete_button))

        click(R.id.automatic_download_button)
        // Turns on the switch with view id 1 on the downloads screen.
        open(AutomaticDownloadsActivity::class.java).requireViewById<CompoundButton>(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("On", status(R.id.automatic_download_button))

        click(R.id.automatic_delete_button)
        val days = open(AutomaticDeleteActivity::class.java).window.decorView
        days.findViewWithText("After 7 days").performClick()
        // The chosen option is stored as a day count.
        assertEquals(7, Preferences.getAutoDeleteDays())
        // The row is checked after a pause and resume of the start page, as returning from the day
        // picker would cause.
        controller.pause().resume()
        assertEquals("On", status(R.id.automatic_delete_button))
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case; single()
     * fails on zero or several matches.
     */
    private fun View.findViewWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()

    /**
     * Writes a 2-byte file at the app's path for the issue and backdates it by whole days plus a
     * minute, so it lies clearly past that age; e.g. ageDays 8 gives 8 × 86,400,000 + 60,000 =
     * 691,260,000 ms before now.
     */
    private fun download(titleId: Int, issueId: String, ageDays: Int = 0): File =
        StorageUtils.getIssueFile(IssueIdentifier(titleId, issueId)).apply {
            parentFile!!.mkdirs()
            writeText("{}")
            // The Long literal keeps the product from overflowing Int, which would happen from 25
            // days on.
            setLastModified(System.currentTimeMillis() - ageDays * 86_400_000L - 60_000)
        }

    @Test
    fun expiredDownloadsAreDeletedWhenTheAppStarts() {
        val old = download(1, "old", ageDays = 8)
        val recent = download(1, "recent", ageDays = 6)

        // With no delete period stored, even the 8-day-old file stays.
        StorageUtils.deleteExpiredIssues()
        assertTrue(old.exists())

        // With 7 days, the 8-day file goes and the 6-day one stays.
        Preferences.setAutoDeleteDays(7)
        StorageUtils.deleteExpiredIssues()
        assertFalse(old.exists())
        assertTrue(recent.exists())
    }

    @Test
    fun deleteAllDownloadsAfterConfirmation() {
        // Glide clears its disk cache off the main thread only: background work runs on a worker,
        // waited for; main-thread work runs when the looper idles.
        val worker = Executors.newCachedThreadPool()
        // Each io task runs on the worker, but the caller blocks on get() until it ends, so io
        // work finishes before the click returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { task -> worker.submit(task).get() } }
        // Removes any RxAndroid scheduler hooks, so main-thread work goes through the looper.
        RxAndroidPlugins.reset()
        val issue = download(2, "2024-05")
        IssueInfoUtil.getWriter(IssueInfo(IssueIdentifier(2, "2024-05"))).setAvailableOffline(true).setTextDownloaded(true).setDownloadedDate(DateTime.now()).commit()
        openSettings()
        // The single "{}" file written above makes the cache 2 bytes.
        assertEquals(Formatter.formatShortFileSize(app, 2), (view(R.id.cache_size_text) as TextView).text.toString())

        click(R.id.delete_downloads_button)
        // Cancel leaves the file in place.
        click(R.id.cancel_button, dialog().window!!.decorView)
        assertTrue(issue.exists())

        click(R.id.delete_downloads_button)
        click(R.id.ok_button, dialog().window!!.decorView)
        // The whole issues directory is removed, not just the file.
        assertFalse(StorageUtils.getIssuesDir().exists())
        // The offline flag written above is cleared with the files.
        assertFalse(IssueInfoCache.isOffline(IssueIdentifier(2, "2024-05")))
        assertEquals(Formatter.formatShortFileSize(app, 0), (view(R.id.cache_size_text) as TextView).text.toString())
        // Stops the worker threads so they do not outlive the test.
        worker.shutdown()
    }

    @Test
    fun supportCodeIsAskedShownAndCopied() {
        openSettings()
        click(R.id.send_diagnostic_button)
        click(R.id.ok_button, dialog().window!!.decorView)

        // Exactly one support-code request must have reached the test server.
        val request = server.supportCodeRequests().single()
        // The request identifies the device by its UUID and carries the app version.
        assertTrue(request.contains("\"user_id\":\"${SyneniaReaderApplication.getDeviceUuidString()}\""))
        assertTrue(request.contains("\"app_version\":\"1.0\""))
        val code = dialog().findViewById<TextView>(R.id.title_label)!!.text.toString()
        // The shown code is six characters, digits or capital letters.
        assertTrue(code.matches(Regex("[0-9A-Z]{6}")))
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // The same code is put on the clipboard as its first item.
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun supportCodeWithTheServerDownShowsTheError() {
        openSettings()
        // Stopped after the tab is open, so only the support-code request fails.
        server.stop()
        click(R.id.send_diagnostic_button)
        click(R.id.ok_button, dialog().window!!.decorView)

        // On failure the dialog closes and a snackbar reports the error.
        assertFalse(dialog().isShowing)
        assertEquals("An error occurred", activity.requireViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }
}
