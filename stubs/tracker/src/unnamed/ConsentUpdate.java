/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

public final class ConsentUpdate {
    public final boolean consentEnabled;
    public final boolean trackingConsent;

    public ConsentUpdate(boolean consentEnabled, boolean trackingConsent) {
        this.consentEnabled = consentEnabled;
        this.trackingConsent = trackingConsent;
    }
}
