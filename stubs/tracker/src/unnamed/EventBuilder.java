/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

import java.util.HashMap;

public final class EventBuilder {
    public final String name;
    public String label;
    public String value;
    public EventTarget target;
    public HashMap<Object, Object> properties = new HashMap<>();
    public EventContext eventContext;

    public EventBuilder(String name) {
        this.name = name;
    }
}
