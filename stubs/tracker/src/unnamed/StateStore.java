/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

public final class StateStore {
    public final StateHolder state;

    public StateStore(StateHolder state) {
        this.state = state;
    }
}
