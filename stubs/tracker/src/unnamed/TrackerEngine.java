/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

/** Holds the tracker state; a consent update opts the user out when consent is required and not given. */
public final class TrackerEngine {
    public final StateStore store = new StateStore(new StateHolder(new TrackerState()));

    public void submit(ConsentUpdate update) {
        TrackerState state = store.state.getValue();
        state.consent.optOut = update.consentEnabled && !update.trackingConsent;
    }
}
