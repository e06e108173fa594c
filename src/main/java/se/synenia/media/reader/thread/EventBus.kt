package se.synenia.media.reader.thread

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.java.KoinJavaComponent

/** The app's events, posted by one part and observed by others. */
class EventBus {
    private val events = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        events.onNext(event)
    }

    fun <T : Any> observe(type: Class<T>): Observable<T> = events.ofType(type)

    companion object {
        @JvmStatic
        fun getDefault(): EventBus = KoinJavaComponent.get(EventBus::class.java)
    }
}
