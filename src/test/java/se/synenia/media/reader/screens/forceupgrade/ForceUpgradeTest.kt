/*
 * Tests the forced-upgrade path under Robolectric, with the store side either absent or played by
 * Play's FakeAppUpdateManager registered through Koin. fakeStore builds the fake, lets each test
 * script it, and then publishes it as the AppUpdateManager, so it must run before the activity or
 * manager under test is built. One test checks the fallback when no fake is loaded: a warning
 * toast, a view intent aimed at the store app, and the screen finishing. The others check that an
 * accepted immediate update yields Upgraded, and that the start page launches ForceUpgradeActivity
 * when an immediate update is available.
 */
package se.synenia.media.reader.screens.forceupgrade

import android.app.Activity
import android.content.Intent
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import se.synenia.media.reader.AppTestBase
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.app.upgrade.AppUpgradeManager
import se.synenia.media.reader.app.upgrade.requireImmediateUpgrade
import se.synenia.media.reader.base.R

class ForceUpgradeTest : AppTestBase() {

    /** Puts Play's own test double in place of the store's update manager. */
    private fun fakeStore(setUp: FakeAppUpdateManager.() -> Unit) {
        // apply runs the test's script on the fake before it is registered, so any update state is
        // in place before a consumer reads it.
        val fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply(setUp)
        // Registers the fake as the AppUpdateManager single, so Koin lookups made after this call
        // receive it.
        loadKoinModules(module { single<AppUpdateManager> { fake } })
    }

    @Test
    fun withoutStoreWarnsOpensStorePageAndFinishes() {
        // Frames only as the clock moves: the screen's spinner would otherwise ask for them forever.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ForceUpgradeActivity::class.java).setup().get()
        // Advances the paused clock by a bounded 100 ms instead of idling until empty, so posted
        // work runs and the loop still ends.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(activity.getString(R.string.force_update_warn_msg), ShadowToast.getTextOfLatestToast())
        val storePage = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, storePage.action)
        // The package pins the intent to the store app rather than leaving the choice to the
        // system.
        assertEquals("com.android.vending", storePage.`package`)
        // The store page is built from the activity's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", storePage.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun updateInProgressEndsAsUpgraded() {
        // A plain created Activity is enough, since the fake only needs an activity to start its
        // flow.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        fakeStore {
            // Version code 2 is offered with immediate updates allowed.
            setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
            val options = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
            // The flow is started before userAcceptsUpdate because the fake expects a started flow
            // before acceptance; together they leave an update already in progress.
            startUpdateFlow(appUpdateInfo.result, activity, options)
            userAcceptsUpdate()
        }
        // parametersOf hands the activity to the AppUpgradeManager definition.
        val manager = GlobalContext.get().get<AppUpgradeManager> { parametersOf(activity) }

        // runBlocking waits on the test thread for the upgrade result.
        assertEquals(AppUpgradeManager.Result.Upgraded, runBlocking { manager.requireImmediateUpgrade() })
    }

    @Test
    fun startOpensForceUpgradeWhenImmediateUpdateIsAvailable() {
        // Registered before the start page is built, so its update check sees the fake.
        fakeStore { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) }

        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        // Drains the main looper so the check's callbacks run and the launch is recorded.
        ShadowLooper.idleMainLooper()

        assertEquals(ForceUpgradeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
