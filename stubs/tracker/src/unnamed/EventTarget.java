/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

/** What an event is about, e.g. an article of an issue. */
public final class EventTarget {
    public final String type;
    public final String id;

    public EventTarget(String type, String id) {
        this.type = type;
        this.id = id;
    }
}
