package se.synenia.media.reader.reporting.context

/**
 * A reporting context: one per handle in [AnalyticContextRegistry]. Time trackers started in it
 * report their duration when stopped or when the context closes.
 */
interface AnalyticContext : AutoCloseable {
    /** The id sent with every event reported in this context. */
    val reportedId: String

    override fun close()

    fun runOncePerContext(block: (AnalyticContext) -> Unit)

    fun startTimeTracking(subject: String, startTime: Long, onStop: (String, Int) -> Unit)

    fun stopTimeTracking(subject: String, stopTime: Long)
}
