package se.synenia.media.reader.utils

import androidx.lifecycle.Observer

/** Observes [Event]s and hands each one's content on once: a new observer skips handled ones. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
