/*
 * Runs one cancellation action on a single stored handle, and kind chooses which action. Kind 0
 * cancels a ScheduledFuture, kind 1 calls a one-argument function with the cancellation cause, and
 * every other kind disposes a Cancellable. toString uses the same kind switch to describe the
 * handle. The handle must match its kind, or the casts fail with ClassCastException.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandler implements CancelCallback {
    /**
     * 0 means a ScheduledFuture handle, 1 means a FunctionOneArg, and any other value means a
     * Cancellable.
     */
    public final int kind;
    public final Object handle;

    public CancelHandler(Object handle, int kind) {
        this.kind = kind;
        this.handle = handle;
    }

    @Override
    public final void onCancel(Throwable cause) {
        switch (this.kind) {
            case 0:
                ((ScheduledFuture) this.handle).cancel(false);
                return;
            case 1:
                ((FunctionOneArg) this.handle).invoke(cause);
                return;
            default:
                ((Cancellable) this.handle).dispose();
                return;
        }
    }

    @Override
    public final String toString() {
        Object obj;
        switch (this.kind) {
            case 0:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("CancelFutureOnCancel[");
                stringBuilder.append((ScheduledFuture) this.handle);
                stringBuilder.append("]");
                return stringBuilder.toString();
            case 1:
                // The function is described only by its class's simple name plus this handler's
                // hex address, not by the function's own toString.
                obj = (FunctionOneArg) this.handle;
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("CancelHandler.UserSupplied[");
                stringBuilder2.append(obj.getClass().getSimpleName());
                stringBuilder2.append("@");
                stringBuilder2.append(DebugStrings.hexAddress(this));
                stringBuilder2.append("]");
                return stringBuilder2.toString();
            default:
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("DisposeOnCancel[");
                stringBuilder3.append((Cancellable) this.handle);
                stringBuilder3.append("]");
                return stringBuilder3.toString();
        }
    }
}
