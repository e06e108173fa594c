/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

public final class StateHolder {
    private final TrackerState value;

    public StateHolder(TrackerState value) {
        this.value = value;
    }

    public TrackerState getValue() {
        return value;
    }
}
