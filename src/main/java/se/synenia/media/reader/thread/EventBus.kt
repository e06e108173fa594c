package se.synenia.media.reader.thread

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Hands posted events to the registered subscribers: each public method named
 * `onEventMainThread` whose one parameter takes the event is called with it, on the main thread.
 * Events can also be observed by type. One bus per app run (a Koin single).
 */
class EventBus {
    private val subscribers = CopyOnWriteArrayList<Any>()
    private val events = PublishSubject.create<Any>().toSerialized()

    fun register(subscriber: Any) {
        subscribers.addIfAbsent(subscriber)
    }

    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    fun post(event: Any) {
        events.onNext(event)
        if (Looper.myLooper() == Looper.getMainLooper()) deliver(event) else Handler(Looper.getMainLooper()).post { deliver(event) }
    }

    fun <T : Any> observe(type: Class<T>): Observable<T> = events.ofType(type)

    private fun deliver(event: Any) {
        for (subscriber in subscribers) {
            subscriber.javaClass.methods
                .filter { it.name == "onEventMainThread" && it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(event) }
                .forEach { it.invoke(subscriber, event) }
        }
    }

    companion object : KoinComponent {
        @JvmStatic
        fun getDefault(): EventBus = get()
    }
}
