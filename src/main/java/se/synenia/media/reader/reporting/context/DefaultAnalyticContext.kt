/*
 * Records a random reportedId and keeps per-subject start times; stopping a subject reports its
 * whole-second duration with that id through the tracker's onStop, provided it is at least two
 * seconds. Closing stops all trackers with one shared stop time and then calls onClose once.
 */
package se.synenia.media.reader.reporting.context

import android.os.SystemClock
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.annotation.Scope
import timber.log.Timber

@Factory(binds = [AnalyticContext::class])
@Scope(AnalyticContext::class)
internal class DefaultAnalyticContext(
    @InjectedParam val handleId: String,
    @InjectedParam private val onClose: (String) -> Unit,
) : AnalyticContext {
    override val reportedId = UUID.randomUUID().toString()

    private val timeTrackers: MutableMap<String, TrackerData> = ConcurrentHashMap()

    /**
     * Both guards start true and are flipped once by getAndSet, so run-once and close each take
     * effect for only the first caller.
     */
    private val runOnceGuard = AtomicBoolean(true)
    private val closeGuard = AtomicBoolean(true)

    private fun stopAllTimeTrackers() {
        if (timeTrackers.isEmpty()) return

        val stopTime = SystemClock.elapsedRealtime()

        val iterator = timeTrackers.iterator()
        while (iterator.hasNext()) {
            val (subject, trackerData) = iterator.next()
            stopTimeTrackingInternal(stopTime, subject, trackerData)
            // Each tracker is removed as it is reported, so a later stop for that subject finds
            // none.
            iterator.remove()
        }
    }

    private fun stopTimeTrackingInternal(stopTime: Long, subject: String, trackerData: TrackerData?) {
        if (trackerData == null) {
            Timber.w("No time tracker for %s", subject)
            return
        }

        if (stopTime <= trackerData.startTime) {
            Timber.w("Time tracking of %s stopped before it started", subject)
            return
        }

        // Example: start 1000 and stop 3500 give 2500 ms, truncated to 2 s and reported; stop 2999
        // gives 1999 ms, which is 1 s and is dropped.
        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(stopTime - trackerData.startTime).toInt()

        if (durationSeconds < DURATION_MINIMUM_SECONDS) {
            Timber.d("View of %s too short to report", subject)
            return
        }

        trackerData.onStop(trackerData.contextId, durationSeconds)
    }

    override fun close() = if (closeGuard.getAndSet(false)) {
        stopAllTimeTrackers()
        onClose(handleId)
    } else Unit

    // Logs a context that is released without having been closed.
    @Suppress("unused")
    fun finalize(): Unit =
        if (closeGuard.get()) Timber.w("Analytic context %s released without close", handleId)
        else Unit

    override fun runOncePerContext(block: (AnalyticContext) -> Unit) {
        if (runOnceGuard.getAndSet(false)) {
            block(this)
        }
    }

    override fun startTimeTracking(subject: String, startTime: Long, onStop: (String, Int) -> Unit) {
        // A second start for the same subject replaces the earlier tracker without reporting it.
        timeTrackers.put(subject, TrackerData(reportedId, startTime, onStop))
    }

    override fun stopTimeTracking(subject: String, stopTime: Long) {
        // Removing first means a repeated stop gets null and only logs.
        stopTimeTrackingInternal(stopTime, subject, timeTrackers.remove(subject))
    }

    private companion object {
        private const val DURATION_MINIMUM_SECONDS = 2
    }

    private data class TrackerData(
        val contextId: String,
        val startTime: Long,
        val onStop: (String, Int) -> Unit,
    )
}
