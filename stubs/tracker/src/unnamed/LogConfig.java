/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

public final class LogConfig {
    public final LogSeverity minSeverity;

    public LogConfig(LogSeverity minSeverity) {
        this.minSeverity = minSeverity;
    }
}
