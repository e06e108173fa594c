package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Puts a favourite change into its builder: case 0 is an added title, 1 a removed one. */
public final class FavoriteParamsLambda implements Function1<EventBuilder, Unit> {
    public final FavoriteChangedParams params;
    public final int caseNumber;

    public FavoriteParamsLambda(FavoriteChangedParams params, int caseNumber) {
        this.params = params;
        this.caseNumber = caseNumber;
    }

    @Override
    public Unit invoke(EventBuilder builder) {
        params.applyTo(builder);
        builder.label = caseNumber == 0 ? "added" : "removed";
        return Unit.INSTANCE;
    }
}
