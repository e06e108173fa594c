/*
 * Declares dispatching a SessionRequest with a string and callback, and reading SessionState.
 */
package unnamed;

public interface SessionHandler {
    void dispatch(String str, SessionRequest request, ConsentLambda callback);

    SessionState getState();
}
