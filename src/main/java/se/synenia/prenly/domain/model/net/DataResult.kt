package se.synenia.prenly.domain.model.net

/** The outcome of a request: its data, or the error that kept it from coming. */
data class DataResult<T>(
    val data: T? = null,
    val error: Throwable? = null,
) {
    fun indicatesSuccess(): Boolean = error == null && data != null

    companion object {
        fun <T> success(data: T) = DataResult(data = data)

        fun <T> failure(error: Throwable) = DataResult<T>(error = error)
    }
}
