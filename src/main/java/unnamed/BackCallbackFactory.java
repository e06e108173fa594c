/*
 * Each call to createCallback builds a new BackInvokedCallbackImpl that is bound to this factory
 * and to the given BackHandler.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends BackCallbackApi {
    @Override
    public final OnBackInvokedCallback createCallback(BackHandler handler) {
        return new BackInvokedCallbackImpl(this, handler);
    }
}
