/*
 * Stand-in for the statistics tracker engine that PrenlyAnalyticsReporter drives (the engine is
 * not served here): called members only. See stubs/tracker/src/unnamed/EventQueue.java.
 */
package unnamed;

import android.content.Context;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts event batches to the statistics server, trying each batch up to the given times. */
public final class EventTransport {
    private final Context context;
    private final int attempts;

    public EventTransport(Context context, int attempts) {
        this.context = context;
        this.attempts = attempts;
    }

    public boolean send(String url, String body) {
        for (int i = 0; i < attempts; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    if (connection.getResponseCode() / 100 == 2) return true;
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                // tried again below
            }
        }
        return false;
    }
}
