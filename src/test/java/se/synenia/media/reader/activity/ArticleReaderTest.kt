/*
 * Opens issue 101 of title 1 in ArticleReaderActivity against the test server and checks article
 * selection, the stored reading position, reader settings, offline reading, the My content list
 * and text-to-speech. Every reader is built through open, which uses the activity's own
 * buildIntent. row scrolls the article list and idles the looper so the row at a position is bound
 * before it is read. Settings and the TTS flag are read back from the default SharedPreferences,
 * so the tests check both what is stored and what the reader draws.
 */
package se.synenia.media.reader.activity

import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import se.synenia.media.reader.AppTestBase
import se.synenia.media.reader.R
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.dialog.ReaderSettingsDialog
import se.synenia.media.reader.model.AppDisplayMode
import se.synenia.prenly.domain.model.IssueIdentifier

class ArticleReaderTest : AppTestBase() {
    /**
     * These are getters, not stored values, so each read resolves against the current application
     * and its preferences.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Opening this issue once leaves it available offline, which the offline and My content tests
     * rely on.
     */
    private val issue101 = IssueIdentifier(1, "101")

    private fun open(identifier: IssueIdentifier = issue101) = Robolectric
        .buildActivity(ArticleReaderActivity::class.java, ArticleReaderActivity.buildIntent(app, identifier)).setup()

    private fun ArticleReaderActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * RecyclerView binds only rows near the visible window. Scrolling first and idling the looper
     * lets layout bind the holder; otherwise findViewHolderForAdapterPosition returns null and the
     * !! throws.
     */
    private fun ArticleReaderActivity.row(position: Int): View {
        val list = requireViewById<RecyclerView>(R.id.article_list)
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun opensAnIssueAndSelectsAnotherArticle() {
        val reader = open().get()
        // Sections lead their articles: News, its two articles, Local, ... and the summary last.
        assertEquals("Harbour bridge to close for two weeks of repairs", reader.text(R.id.article_heading))
        assertTrue(reader.text(R.id.article_text).startsWith("The old swing bridge"))

        // With sections leading their articles, position 4 is the first article under Local (News
        // at 0, its articles at 1 and 2, Local at 3).
        reader.row(4).performClick()

        assertEquals("Volunteers clear three tonnes of litter from the shoreline", reader.text(R.id.article_heading))
        assertTrue(reader.text(R.id.article_text).startsWith("More than two hundred volunteers"))
        // Row 10 shows the issue's page count in its text1 view.
        assertEquals("10 pages", reader.row(10).requireViewById<TextView>(android.R.id.text1).text)
        // The last position is kept until the user leaves the reader.
        val navigation = app.getSharedPreferences("user_navigation", 0)
        // Only a substring is checked, so the rest of the stored destination's format does not
        // matter here.
        assertTrue(navigation.getString("last_destination", "")!!.contains("10103"))
        // next_page moves from the selected article to the one after it in list order.
        reader.requireViewById<View>(R.id.next_page).performClick()
        assertEquals("Bakery on Mill Lane celebrates fifty years", reader.text(R.id.article_heading))
    }

    @Test
    fun settingsDialogPersistsItsValuesAndTheReaderRedraws() {
        val reader = open().get()
        val text = reader.requireViewById<TextView>(R.id.article_text)
        val sizeBefore = text.textSize
        reader.requireViewById<View>(R.id.settings_button).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog is found by its tag. requireView throws if the dialog's view does not exist
        // yet, which is why the looper is idled after the click.
        val dialog = (reader.supportFragmentManager.findFragmentByTag(ReaderSettingsDialog.TAG) as DialogFragment).requireView()

        dialog.requireViewById<View>(R.id.text_size_increase).performClick()
        dialog.requireViewById<View>(R.id.display_mode_inverted).performClick()
        // After five increases the stored line width is 100, which the view model exposes as 1f.
        repeat(5) { dialog.requireViewById<View>(R.id.line_width_increase).performClick() }
        ShadowLooper.idleMainLooper()

        // A single size increase stores the factor 1.09.
        assertEquals(1.09f, prefs.getFloat("text_size_factor", 0f))
        assertEquals(AppDisplayMode.INVERTED.index, prefs.getInt("display_mode_index", -1))
        assertEquals(100, prefs.getInt("line_width", 0))
        val settings = reader.viewModel.settingsFlow.value
        assertEquals(AppDisplayMode.INVERTED, settings.displayMode)
        assertEquals(1f, settings.lineWidth)
        // The drawn size follows the factor within half a pixel. For example, 16 px before gives
        // about 17.44 px after.
        assertEquals(sizeBefore * 1.09f, text.textSize, 0.5f)
        // Inverted mode switches the article text to the inverted foreground colour resource.
        assertEquals(app.getColor(R.color.display_mode_inverted_foreground), text.currentTextColor)
    }

    @Test
    fun readsADownloadedIssueWithTheServerStopped() {
        // Opening and finishing the reader once downloads the issue, and the cache then marks it
        // available offline.
        open().get().finish()
        assertTrue(IssueInfoCache.getIssueInfo(issue101)!!.isAvailableOffline)
        // With the server stopped, the title and articles of the second open can only come from
        // the local copy.
        server.stop()

        val reader = open().get()
        assertEquals("Monday 13 May 2024", reader.text(R.id.reader_title))
        assertEquals("Harbour bridge to close for two weeks of repairs", reader.text(R.id.article_heading))

        // An issue never downloaded can't be read without the server.
        val other = open(IssueIdentifier(1, "102")).get()
        // Issue 102 was never opened, so the reader shows its load error text and the cache keeps
        // no entry for it.
        assertEquals(app.getString(R.string.reader_load_error), other.text(R.id.article_text))
        assertNull(IssueInfoCache.getIssueInfo(IssueIdentifier(1, "102")))
    }

    @Test
    fun myContentListsOpensAndRemovesDownloads() {
        open().get().finish()
        val start = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        start.openMyContentTab()
        ShadowLooper.idleMainLooper()
        val name = start.requireViewById<TextView>(R.id.my_content_name)
        assertEquals("Monday 13 May 2024", name.text)

        name.performClick()
        val started = shadowOf(start).nextStartedActivity
        assertEquals(issue101, started.getParcelableExtra<IssueIdentifier>(ArticleReaderActivity.EXTRA_ISSUE_IDENTIFIER))

        // Removal deletes the issue file and clears the offline flag, but the cache entry itself
        // stays, since getIssueInfo still returns it.
        start.requireViewById<View>(R.id.my_content_remove).performClick()
        assertFalse(IssueInfoCache.issueFile(issue101).exists())
        assertFalse(IssueInfoCache.getIssueInfo(issue101)!!.isAvailableOffline)
        // The list is left with no rows, and the empty-state view is shown instead.
        assertEquals(0, start.requireViewById<ViewGroup>(R.id.my_content_list).childCount)
        assertEquals(View.VISIBLE, start.requireViewById<View>(R.id.my_content_empty).visibility)
    }

    @Test
    fun listenSpeaksTheSelectedArticleWhileTtsIsOn() {
        // The first entry in the voice dialog is expected to be this registered voice.
        ShadowTextToSpeech.addVoice(Voice("en-gb-x-one", Locale.UK, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        // commit writes synchronously, so the flag is stored before the reader is created.
        prefs.edit().putBoolean("tts_enabled", true).commit()
        val reader = open().get()
        val listen = reader.requireViewById<View>(R.id.listen_button)
        // Row 2 is the second News article, whose heading the listen button speaks first.
        reader.row(2).performClick()
        // The voice is picked in the settings' voice dialog.
        reader.requireViewById<View>(R.id.settings_button).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = (reader.supportFragmentManager.findFragmentByTag(ReaderSettingsDialog.TAG) as DialogFragment).requireView()
        dialog.requireViewById<View>(R.id.tts_voice_button).performClick()
        ShadowLooper.idleMainLooper()
        val voices = (reader.supportFragmentManager.findFragmentByTag("TtsModalDialog") as DialogFragment).requireView()
        voices.requireViewById<ViewGroup>(R.id.content_view).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("en-gb-x-one", dialog.requireViewById<TextView>(R.id.tts_voice_button).text)

        listen.performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Only the first line of the spoken text is compared, and it is the heading.
        assertEquals("Council approves budget for new school library", tts.lastSpokenText.lines().first())
        // QUEUE_FLUSH means the new text replaces anything already queued.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.queueMode)
        assertEquals("en-gb-x-one", tts.currentVoice.name)

        // TTS turned off in the settings stops reading and hides the control.
        dialog.requireViewById<View>(R.id.tts_switch).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(prefs.getBoolean("tts_enabled", true))
        assertTrue(tts.isStopped)
        // Turning TTS off also clears the reader's current selection.
        assertNull(reader.viewModel.reader.selection)
        assertEquals(View.GONE, listen.visibility)
    }
}
