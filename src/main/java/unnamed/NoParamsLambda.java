package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** For events that carry nothing but their name. */
public final class NoParamsLambda implements Function1<EventBuilder, Unit> {
    public final int caseNumber;

    public NoParamsLambda(int caseNumber) {
        this.caseNumber = caseNumber;
    }

    @Override
    public Unit invoke(EventBuilder builder) {
        return Unit.INSTANCE;
    }
}
