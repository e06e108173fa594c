/*
 * Holds the saved state of a suspended call into ConstraintTrackingWorker.c: the worker, a result
 * slot and a step label. Resuming stores the result and re-enters c with this object.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class ConstraintTrackingWorkerContinuation extends SuspendStep {
    public final ConstraintTrackingWorker worker;
    public ConstraintTrackingWorker workerCopy;
    public BackgroundWorkerType continuation;
    public Object result;
    public int label;

    public ConstraintTrackingWorkerContinuation(ConstraintTrackingWorker constraintTrackingWorker, SuspendStep completion) {
        super(completion);
        this.worker = constraintTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the label's sign bit so the re-entered method sees a resumed call rather than a
        // fresh one.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.c(this.worker, this);
    }
}
