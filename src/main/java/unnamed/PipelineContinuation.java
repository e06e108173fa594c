/*
 * Saved state for a suspended PipelineRunner.run call. It keeps the list, iterator, collector,
 * step, state and flow across a suspension, and resuming records the result and re-enters run with
 * this object.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class PipelineContinuation extends SuspendStep {
    public List items;
    public Iterator iterator;
    public Object collector;
    public PipelineStep step;
    public PipelineState state;
    public FlowSource flow;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to mark the call as a resume.
        this.label |= Integer.MIN_VALUE;
        return PipelineRunner.run(null, null, null, null, null, this);
    }

    public PipelineContinuation(SuspendStep continuation) {
        super(continuation);
    }
}
