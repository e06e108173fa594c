/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

import android.util.Log;

public final class EventLogger {
    public final String tag;
    public final LogConfig config;

    public EventLogger(String tag, LogConfig config) {
        this.tag = tag;
        this.config = config;
    }

    public void log(LogSeverity severity, String tag, String message, Throwable error) {
        Log.println(severity == LogSeverity.Error ? Log.ERROR : Log.DEBUG, tag, message);
    }
}
