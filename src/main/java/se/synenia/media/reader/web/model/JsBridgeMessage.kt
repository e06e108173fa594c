package se.synenia.media.reader.web.model

/**
 * A message the app sends over the JS bridge: its type, the id of the request it answers, and a
 * payload of type T.
 */
internal interface JsBridgeMessage<T> {
    val type: String?
    val requestId: String?
    val payload: T?
}
