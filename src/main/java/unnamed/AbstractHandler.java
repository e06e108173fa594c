/*
 * Abstract base that declares no members and only takes on the AppCoroutineScope contract.
 */
package unnamed;

public abstract class AbstractHandler implements AppCoroutineScope {
}
