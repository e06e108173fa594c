/*
 * Wraps a builder callback so each event first gets the reporter's consents as properties, then
 * whatever the wrapped configure puts in.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills an event for the reporter: the user's consents first, then what the log call puts in.
 */
public final class EventConfigLambda implements Function1<EventBuilder, Unit> {
    public final PrenlyAnalyticsReporter reporter;
    public final Function1<EventBuilder, Unit> configure;

    public EventConfigLambda(PrenlyAnalyticsReporter reporter, Function1<EventBuilder, Unit> configure) {
        this.reporter = reporter;
        this.configure = configure;
    }

    @Override
    public Unit invoke(EventBuilder builder) {
        ConsentReport report = reporter.consentReport;
        // Consents are added only when consent is enabled and a report exists, so a report of
        // {analytics: true} gives the property consent_analytics = true.
        if (reporter.consentEnabled && report != null) {
            HashMap<Object, Object> properties = builder.properties;
            for (Map.Entry<String, Boolean> consent : report.getConsents().entrySet()) {
                properties.put("consent_" + consent.getKey(), consent.getValue());
            }
        }
        // Runs last, so a key it writes can overwrite a consent property.
        return configure.invoke(builder);
    }
}
