package se.synenia.media.reader.web.model

/**
 * Audio from a web page is queued with this prefix on its id, so it cannot clash with the app's
 * own audio ids.
 */
private const val INTERNAL_AUDIO_ID_PREFIX = "web-"

/**
 * Turns an id the web page uses into the id used inside the app.
 */
fun audioIdToInternal(externalId: String): String = INTERNAL_AUDIO_ID_PREFIX + externalId

/**
 * Turns an id used inside the app back into the id the web page knows; the reverse of
 * audioIdToInternal.
 */
fun audioIdToExternal(internalId: String): String = internalId.removePrefix(INTERNAL_AUDIO_ID_PREFIX)
