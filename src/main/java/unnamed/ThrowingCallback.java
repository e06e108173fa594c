/*
 * Callback taking an object and a string that may throw CallbackException.
 */
package unnamed;

public interface ThrowingCallback {
    void process(Object object, String str) throws CallbackException;
}
