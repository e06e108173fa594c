package se.synenia.media.reader.thread

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** Runs blocks off the main thread ([Async.bg]) or on it ([Async.main]). */
object Dispatch {

    @JvmField
    val async = Async()

    class Async {
        fun bg(block: Runnable) {
            Schedulers.io().scheduleDirect(block)
        }

        fun main(block: Runnable) {
            AndroidSchedulers.mainThread().scheduleDirect(block)
        }
    }
}
