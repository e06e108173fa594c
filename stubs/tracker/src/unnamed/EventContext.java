/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

/** The reporting context an event belongs to (its id groups the events of one reading). */
public final class EventContext {
    public final String id;

    public EventContext(String id) {
        this.id = id;
    }
}
