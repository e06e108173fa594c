package se.synenia.media.reader.utils

/** A value to handle once, such as a one-off UI event sent through LiveData. */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /** The content the first time it is asked for, then null. */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
