package se.synenia.media.reader.event.net

/** Why content could not be loaded: the device is offline, or the server did not answer. */
enum class NoInternetCause {
    NO_INTERNET,
    UNREACHABLE_SERVER,
}
