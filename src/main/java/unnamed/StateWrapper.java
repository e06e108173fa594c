/*
 * Pairs a mutable value with an execution context: reads and writes go straight to the wrapped
 * state, while getCoroutineContext returns the context given at construction, so the object also
 * serves as a coroutine scope.
 */
package unnamed;

public final class StateWrapper implements MutableValue, AppCoroutineScope {
    public final ExecutionContext context;
    public final MutableValue state;

    public StateWrapper(MutableValue state, ExecutionContext context) {
        this.context = context;
        this.state = state;
    }

    @Override
    public final ExecutionContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }

    @Override
    public final void setValue(Object value) {
        this.state.setValue(value);
    }
}
