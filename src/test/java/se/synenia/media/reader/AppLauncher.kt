package se.synenia.media.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import se.synenia.media.reader.activity.StartPageActivity

/**
 * The start command (see README): starts the content server stand-in, points the app at it, runs
 * the launcher activity under Robolectric, the app's host here, and saves a screenshot of each tab
 * to target/screenshots/. Not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher : AppTestBase() {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        val tabBar = activity.requireViewById<BottomNavigationView>(R.id.tab_bar)
        activity.tabs.forEachIndexed { index, tab ->
            tabBar.selectedItemId = index
            // Images load on background threads and land on the main thread.
            repeat(20) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(100)
            }
            screenshot(activity.window.decorView, "tab-${index + 1}-${tab.type.name.lowercase()}")
        }
    }

    private fun screenshot(view: android.view.View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
