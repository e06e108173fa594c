package unnamed

/**
 * Wraps [block] so that it runs in its own scope while [lock] is held.
 */
internal fun guardedBlock(lock: SuspendLock, block: suspend TaskScope.() -> Unit): suspend TaskScope.() -> Unit = {
    lock.lock()
    try {
        scoped { block() }
    } finally {
        lock.unlock(null)
    }
}
