package se.synenia.media.reader.base.generic.concurrent

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job

/**
 * A barrier over numbered flags. [requiredFlag] is set from the start; the barrier completes once
 * every flag below [terminatingFlag] is set, or at once when [terminatingFlag] is, and then runs
 * [onComplete]. Completion is final.
 */
class ConditionalFlagBarrier(
    requiredFlag: Int,
    private val terminatingFlag: Int,
    private val onComplete: () -> Unit,
) {
    private var flags = 1 shl requiredFlag
    private val completion = CompletableDeferred<Unit>()
    private var waiter: Job? = null

    @Synchronized
    fun fulfillCondition(flag: Int) {
        flags = flags or (1 shl flag)
        val allSet = (1 shl terminatingFlag) - 1
        if (flag == terminatingFlag || flags and allSet == allSet) {
            if (completion.complete(Unit)) onComplete()
        }
    }

    @Synchronized
    fun clearCondition(flag: Int) {
        flags = flags and (1 shl flag).inv()
    }

    /**
     * Suspends until the barrier completes. Only one caller waits at a time: a new call cancels
     * the wait of the one before it, which gets a CancellationException.
     */
    suspend fun awaitCompletionExclusive() {
        val job = currentCoroutineContext().job
        synchronized(this) {
            waiter?.takeIf { it != job }?.cancel()
            waiter = job
        }
        completion.await()
    }
}
