/*
 * Reducer that swaps the given position data into Loaded state. As a value class, it holds just
 * that one field.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.syntax.IntentContext

@JvmInline
internal value class NewPositionState(
    private val newPositionData: ReplicaPositionData,
) : (IntentContext<ReplicaScreenState.Loaded>)
-> ReplicaScreenState.Loaded {
    override fun invoke(reduceAndGet: IntentContext<ReplicaScreenState.Loaded>):
            ReplicaScreenState.Loaded =
        reduceAndGet.state.copy(
            positionData = newPositionData,
        )
}
