package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** For events that carry nothing but their name. */
public final class NoParamsLambda implements Function1<EventBuilder, Unit> {
    @Override
    public Unit invoke(EventBuilder builder) {
        return Unit.INSTANCE;
    }
}
