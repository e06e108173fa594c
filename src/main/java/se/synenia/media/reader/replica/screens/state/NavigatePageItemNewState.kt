/*
 * Reducer that replaces only the Loaded state's position data with the value given at
 * construction, keeping every other field.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.syntax.IntentContext

private class NavigatePageItemNewState(
    private val newPositionData: ReplicaPositionData,
) : (IntentContext<ReplicaScreenState.Loaded>)
-> ReplicaScreenState.Loaded {
    override fun invoke(reduceAndGet: IntentContext<ReplicaScreenState.Loaded>):
            ReplicaScreenState.Loaded =
        reduceAndGet.state.copy(
            positionData = newPositionData,
        )
}
