package se.synenia.media.reader

import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication

class AppStartTest : AppTestBase() {

    private fun start() = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()

    private fun tabNames(activity: StartPageActivity): List<String> {
        val menu = activity.requireViewById<BottomNavigationView>(R.id.tab_bar).menu
        // Titles are read from the tab bar's menu in item order.
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    @Test
    fun launcherShowsTheConfiguredTabs() {
        // Checks that the test runs under the app's own Application class and that Koin has been
        // started.
        assertTrue(RuntimeEnvironment.getApplication() is SyneniaReaderApplication)
        assertTrue(GlobalContext.getOrNull() != null)

        val activity = start()

        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertEquals(listOf("Home", "My Content", "Podcasts", "Settings"), tabNames(activity))
    }

    /**
     * Titles keep the config's order. The settings tab has no name and shows Settings, while start
     * shows its given name, Today.
     */
    @Test
    fun anotherConfigGivesOtherTabs() {
        // Tabs the app holds no screen for (archive) are left out.
        val dir = Files.createTempDirectory("content")
        Files.writeString(dir.resolve("config.json"),
            """{"tab_pages":[{"type":"settings","icon":"gear"},{"type":"archive","icon":"bell"},{"type":"start","icon":"house","name":"Today"}]}""")
        server.stop()
        server = stubs.content.ContentServer.start(0, dir)
        pointAppAt(server.baseUrl())

        assertEquals(listOf("Settings", "Today"), tabNames(start()))
    }
}
