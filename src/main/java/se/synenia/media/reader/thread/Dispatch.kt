package se.synenia.media.reader.thread

import android.os.Handler
import android.os.Looper

/** Runs work later on a given thread. */
object Dispatch {
    @JvmField
    val async = Async()

    class Async {
        private val mainHandler = Handler(Looper.getMainLooper())

        /** Queues [block] on the main thread. */
        fun main(block: Runnable) {
            mainHandler.post(block)
        }
    }
}
