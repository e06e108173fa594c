/*
 * Lets Java hand an EventParams to code that takes a Kotlin function over EventBuilder; invoke
 * only calls applyTo and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Puts an event's parameters into its builder.
 */
public final class ParamsLambda implements Function1<EventBuilder, Unit> {
    public final EventParams params;

    public ParamsLambda(EventParams params) {
        this.params = params;
    }

    @Override
    public Unit invoke(EventBuilder builder) {
        params.applyTo(builder);
        return Unit.INSTANCE;
    }
}
