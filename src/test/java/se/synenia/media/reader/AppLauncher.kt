package se.synenia.media.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import se.synenia.media.reader.activity.StartPageActivity

/**
 * The start command (see README): runs the launcher activity under Robolectric, the app's host
 * here, and saves what it shows to target/screenshots/. Not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher : AppTestBase() {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        screenshot(activity.window.decorView, "start")
    }

    private fun screenshot(view: android.view.View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
