/*
 * Holds the state of a suspended emit call on ValueCollector: resuming records the result, sets
 * the sign bit of label and re-enters emit with this object.
 */
package unnamed;

public final class EmitContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ValueCollector this$0;

    public EmitContinuation(ValueCollector collector, ContinuationHandle continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
