/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsEvent {
    public final String name;
    public final EventContext context;
    public final String label;
    public final String value;
    public final EventTarget target;
    public final HashMap<Object, Object> properties;

    public AnalyticsEvent(String name, EventContext context, String label, String value, EventTarget target, HashMap<Object, Object> properties) {
        this.name = name;
        this.context = context;
        this.label = label;
        this.value = value;
        this.target = target;
        this.properties = properties;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("name", name).put("label", label).put("value", value);
        if (context != null) json.put("context_id", context.id);
        if (target != null) json.put("target", new JSONObject().put("type", target.type).put("id", target.id));
        JSONObject props = new JSONObject();
        for (Map.Entry<Object, Object> e : properties.entrySet()) {
            props.put(String.valueOf(e.getKey()), e.getValue());
        }
        return json.put("properties", props);
    }
}
