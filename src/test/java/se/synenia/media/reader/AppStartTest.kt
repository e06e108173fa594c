package se.synenia.media.reader

import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication

class AppStartTest : AppTestBase() {

    @Test
    fun launcherStartsUnderTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() is SyneniaReaderApplication)
        assertTrue(GlobalContext.getOrNull() != null)

        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()

        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    }
}
