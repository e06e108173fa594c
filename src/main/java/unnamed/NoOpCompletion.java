/*
 * Reports end of input immediately. isClosedForRead is always true, awaitContent returns FALSE
 * without suspending, there is no closed cause, and cancel does nothing. The read buffer is the
 * one created with the instance.
 */
package unnamed;

/** Input channel that is already closed for reading and never delivers content. */
public final class NoOpCompletion implements ByteInputChannel {
    public final ReadBuffer queue = new ReadBuffer();

    @Override
    public final void cancel(Throwable th) {
    }

    @Override
    public final Throwable getClosedCause() {
        return null;
    }

    @Override
    public final Object awaitContent(int updates, SuspendContinuation completion) {
        return Boolean.FALSE;
    }

    @Override
    public final ReadBuffer getReadBuffer() {
        return this.queue;
    }

    @Override
    public final boolean isClosedForRead() {
        return true;
    }
}
