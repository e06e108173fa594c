/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

/** The tracker's state: whether the user has opted out of tracking. */
public final class TrackerState {
    public final Consent consent = new Consent();

    public static final class Consent {
        public volatile boolean optOut;
    }
}
