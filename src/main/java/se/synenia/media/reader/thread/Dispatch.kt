package se.synenia.media.reader.thread

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.schedulers.Schedulers

/** Runs work on the main thread or in the background: `Dispatch.async.main { }`, `.bg { }`. */
object Dispatch {
    @JvmField
    val async = Async()

    class Async {
        /** Posts [task] to the main thread: it runs after what runs there now. */
        fun main(task: Runnable) {
            Handler(Looper.getMainLooper()).post(task)
        }

        /** Runs [task] on a background (io) thread. */
        fun bg(task: Runnable) {
            Schedulers.io().scheduleDirect(task)
        }
    }
}
