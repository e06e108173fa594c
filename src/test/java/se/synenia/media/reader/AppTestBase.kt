package se.synenia.media.reader

import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** Robolectric starts the app anew for each test: Koin and Timber are reset after each. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @After
    fun stopApp() {
        stopKoin()
        Timber.uprootAll()
    }
}
