package se.synenia.media.reader

import android.preference.PreferenceManager
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.file.Path
import java.nio.file.Paths
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.net.HttpRepository
import stubs.content.ContentServer
import timber.log.Timber

/**
 * Robolectric starts the app anew for each test, pointed at a content server stand-in of its own.
 * Rx work runs at once on the test's thread. Koin and Timber are reset after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var server: ContentServer

    /** The stand-in's data; a test may serve other data by overriding it. */
    open val dataDir: Path = Paths.get("stubs/content-server/data")

    @Before
    fun startStandIn() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = ContentServer.start(0, dataDir)
        pointAppAt(server.baseUrl())
    }

    fun pointAppAt(baseUrl: String) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(HttpRepository.BASE_URL_PREFERENCE, baseUrl).commit()
    }

    @After
    fun stopApp() {
        server.stop()
        stopKoin()
        Timber.uprootAll()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }
}
