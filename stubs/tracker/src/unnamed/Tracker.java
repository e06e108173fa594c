/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

public final class Tracker {
    public final TrackerEngine engine;
    public final EventLogger logger;
    public final EventSink events;

    public Tracker(TrackerEngine engine, EventLogger logger, EventSink events) {
        this.engine = engine;
        this.logger = logger;
        this.events = events;
    }
}
