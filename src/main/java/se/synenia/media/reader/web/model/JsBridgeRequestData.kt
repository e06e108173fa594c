package se.synenia.media.reader.web.model

/**
 * Data the web page sends to the app with a request.
 */
sealed interface JsBridgeRequestData
