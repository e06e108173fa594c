/*
 * Shared constants for the unfinished-work listener: a log tag built by WorkLogger from a fixed
 * name, and a timeout of one hour in milliseconds.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class UnfinishedWorkConfig {
    public static final String TAG;
    public static final long TIMEOUT_MS;

    static {
        String tag = WorkLogger.tagWithPrefix("UnfinishedWorkListener");
        KotlinIntrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"UnfinishedWorkListener\")");
        TAG = tag;
        // One hour converts to 3,600,000 ms.
        TIMEOUT_MS = TimeUnit.HOURS.toMillis(1);
    }
}
