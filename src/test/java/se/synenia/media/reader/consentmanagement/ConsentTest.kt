/*
 * Exercises the consent banner and its settings layer through the start page, and the consent
 * storage on its own. On first start the banner is a platform AlertDialog: positive accepts all,
 * negative denies all, and neutral opens a second layer with one switch per service, each tagged
 * with its service id. Every answer is checked through the module holder's consent queries and its
 * status stream, which must emit CONSENTS_CHANGED once for each stored change. The storage test
 * saves a purpose list, rejects all, then clears, and checks consents, version hash, timestamps
 * and change events after each step.
 */
package se.synenia.media.reader.consentmanagement

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import se.synenia.media.reader.AppTestBase
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.consentmanagement.ConsentManagementModule.CmpModuleStatus.CONSENTS_CHANGED
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder as Holder
import se.synenia.prenly.domain.consentmanagement.Cmp.Feature.PUSH_NOTIFICATIONS
import se.synenia.prenly.domain.consentmanagement.Cmp.Feature.STATISTICS
import se.synenia.prenly.domain.consentmanagement.Cmp.Purpose
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyPurposes

class ConsentTest : AppTestBase() {

    private fun start() = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()

    /**
     * ShadowDialog keeps the latest dialog shown. Getting the same instance back later means no
     * new dialog has appeared.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        // Idles the main looper so the click's handlers, and any status emissions they cause, run
        // before the assertions.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Each switch carries its service id as view tag and is looked up from the dialog window's
     * decor view. The result is null if no view has that tag.
     */
    private fun switchOf(dialog: Dialog, serviceId: String) =
        dialog.window!!.decorView.findViewWithTag<Switch>(serviceId)

    @Test
    fun firstStartShowsTheBannerAndAcceptAllIsKept() {
        start()
        val banner = dialog()
        assertTrue(banner.isShowing)
        assertTrue(Holder.isCmpEnabled())
        assertFalse(Holder.hasConsentFor(STATISTICS))
        // test() subscribes an RxJava TestObserver that records every status emitted from here on.
        val statuses = Holder.subscribeForConsentModuleStatusChanges().test()

        click(banner, DialogInterface.BUTTON_POSITIVE)

        statuses.assertValue(CONSENTS_CHANGED)
        assertTrue(Holder.hasConsentFor(STATISTICS))
        assertTrue(Holder.hasConsentFor(PUSH_NOTIFICATIONS))
        // The choice is stored: the next start shows no banner.
        start()
        // The same instance means the second start showed no new banner.
        assertSame(banner, dialog())
    }

    @Test
    fun denyAllRefusesEveryService() {
        start()
        val statuses = Holder.subscribeForConsentModuleStatusChanges().test()

        click(dialog(), DialogInterface.BUTTON_NEGATIVE)

        statuses.assertValue(CONSENTS_CHANGED)
        assertFalse(Holder.hasConsentFor(STATISTICS))
        assertFalse(Holder.hasConsentFor(PUSH_NOTIFICATIONS))
        val banner = dialog()
        start()
        assertSame(banner, dialog())
    }

    @Test
    fun theSettingsLayerChangesOneService() {
        val activity = start()
        click(dialog(), DialogInterface.BUTTON_NEUTRAL)
        // The observer is subscribed only after the neutral click, so only changes made in the
        // second layer are counted.
        val statuses = Holder.subscribeForConsentModuleStatusChanges().test()

        // More: the second layer, nothing consented yet.
        val layer = dialog()
        assertFalse(switchOf(layer, "stand-in-statistics-service").isChecked)
        switchOf(layer, "stand-in-statistics-service").isChecked = true
        click(layer, DialogInterface.BUTTON_POSITIVE)

        statuses.assertValue(CONSENTS_CHANGED)
        assertTrue(Holder.hasConsentFor(STATISTICS))
        // Only the statistics switch was turned on, so push notifications stay refused.
        assertFalse(Holder.hasConsentFor(PUSH_NOTIFICATIONS))

        // From Settings: the stored choice shows; dismissing it changes nothing.
        Holder.displayCmpSettingsDialog(activity)
        assertTrue(switchOf(dialog(), "stand-in-statistics-service").isChecked)
        // Cancelling discards the unchecked switch. The count stays at the single emission from
        // the earlier save, and statistics consent remains.
        switchOf(dialog(), "stand-in-statistics-service").isChecked = false
        dialog().cancel()
        ShadowLooper.idleMainLooper()
        statuses.assertValueCount(1)
        assertTrue(Holder.hasConsentFor(STATISTICS))
    }

    @Test
    fun prenlyConsentStorageRoundTripsItsConsents() {
        val storage = PrenlyConsentStorage.instance(RuntimeEnvironment.getApplication())
        val changes = storage.subscribeForPrenlyCmpStorageUpdates().test()
        val purposes = listOf(
            PrenlyPurposes("necessary", changeable = false, approved = true),
            PrenlyPurposes("analytical", changeable = true, approved = false),
            PrenlyPurposes("marketing", changeable = true, approved = true),
            PrenlyPurposes("unknown", changeable = true, approved = true),
        )
        // The CMP carries the purposes in its config texts and the version hash "hash-1", which
        // saveConsents records as the last displayed version.
        val cmp = PrenlyCmp(emptyMap(), "hash-1", PrenlyCmp.Config(PrenlyCmp.Config.Texts(purposes)))

        storage.saveConsents(cmp, purposes).blockingAwait()
        // Purpose names are mapped to Purpose values. "unknown" maps to none and is absent, which
        // leaves three entries.
        assertEquals(mapOf(Purpose.NECESSARY to true, Purpose.ANALYTICAL to false, Purpose.MARKETING to true), storage.readConsents())
        assertEquals("hash-1", storage.lastDisplayedVersionHash())
        assertTrue(storage.getConsentsSavedTimestamp() > 0)
        // Zero means no reject-all has been recorded yet.
        assertEquals(0L, storage.getRejectAllTimestamp())

        // Reject all keeps the mandatory purpose.
        storage.saveAllRejected(cmp).blockingAwait()
        // The changeable purposes both turn false, including marketing, which was true before.
        assertEquals(mapOf(Purpose.NECESSARY to true, Purpose.ANALYTICAL to false, Purpose.MARKETING to false), storage.readConsents())
        assertTrue(storage.getRejectAllTimestamp() > 0)

        storage.clearConsentData()
        assertEquals(emptyMap<Purpose, Boolean>(), storage.readConsents())
        // Once cleared, the hash reads back as the "no_data" default.
        assertEquals("no_data", storage.lastDisplayedVersionHash())
        // The two saves each emit ConsentsModified, and clearing emits ConsentsStorageCleared, in
        // that order.
        changes.assertValues(
            PrenlyConsentStorage.PrenlyConsentStorageChange.ConsentsModified,
            PrenlyConsentStorage.PrenlyConsentStorageChange.ConsentsModified,
            PrenlyConsentStorage.PrenlyConsentStorageChange.ConsentsStorageCleared,
        )
    }
}
