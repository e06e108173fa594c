/*
 * Reducer that sets the Loaded state's position data to the given value, which may be null, and
 * leaves every other field as it was.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.syntax.IntentContext

private class NavigateToItemNewState(
        private val newPositionData: ReplicaPositionData?,
    ) : (IntentContext<ReplicaScreenState.Loaded>) -> ReplicaScreenState.Loaded {
        override fun invoke(reduceAndGet: IntentContext<ReplicaScreenState.Loaded>):
                ReplicaScreenState.Loaded =
            reduceAndGet.state.copy(
                positionData = newPositionData,
            )
    }
