/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues the events the config tracks and posts them in batches of the config's size to its url,
 * on a sender thread of its own.
 */
public final class EventQueue implements EventSink {
    private final EventTransport transport;
    private final String url;
    private final String apiKey;
    private final int batchSize;
    private final Set<String> eventsToTrack;
    private final List<AnalyticsEvent> pending = new ArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public EventQueue(EventTransport transport, String url, String apiKey, int batchSize, Set<String> eventsToTrack) {
        this.transport = transport;
        this.url = url;
        this.apiKey = apiKey;
        this.batchSize = Math.max(1, batchSize);
        this.eventsToTrack = eventsToTrack;
    }

    @Override
    public synchronized Object offer(AnalyticsEvent event) {
        // Events the config does not track are taken and dropped.
        if (!eventsToTrack.contains(event.name)) return event;
        pending.add(event);
        if (pending.size() >= batchSize) flush();
        return event;
    }

    /** Sends what is queued, even less than a batch. */
    public synchronized void flush() {
        if (pending.isEmpty()) return;
        try {
            JSONArray events = new JSONArray();
            for (AnalyticsEvent event : pending) events.put(event.toJson());
            String body = new JSONObject().put("api_key", apiKey).put("events", events).toString();
            pending.clear();
            sender.execute(() -> transport.send(url, body));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
