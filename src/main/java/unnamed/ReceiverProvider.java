/*
 * Contract exposing a receiver type together with a resolved return type.
 */
package unnamed;

public interface ReceiverProvider {
    RefinableType getReceiver();

    ResolvedType getReturnType();
}
