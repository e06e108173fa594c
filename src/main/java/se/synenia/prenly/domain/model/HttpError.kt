package se.synenia.prenly.domain.model

/** Errors of requests to the content API. */
sealed class HttpError(cause: Throwable?) : Exception(cause) {
    /** The device is online but the server did not answer, or not with the data. */
    class ServerUnreachableError(cause: Throwable?) : HttpError(cause)
}
