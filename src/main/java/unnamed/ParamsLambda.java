package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Puts an event's parameters into its builder. The case number tells which log call made it.
 */
public final class ParamsLambda implements Function1<EventBuilder, Unit> {
    public final EventParams params;
    public final int caseNumber;

    public ParamsLambda(EventParams params, int caseNumber) {
        this.params = params;
        this.caseNumber = caseNumber;
    }

    @Override
    public Unit invoke(EventBuilder builder) {
        params.applyTo(builder);
        return Unit.INSTANCE;
    }
}
