/*
 * Reducer that moves every screen mode to its last item. It takes the final index of allItems for
 * each mode and tags the result as Navigation, and nothing but position data changes.
 */
package se.synenia.media.reader.replica.screens.state

import java.util.EnumMap
import org.orbitmvi.orbit.syntax.IntentContext
import se.synenia.media.reader.replica.screens.state.ReplicaPositionData.PositionChangeSource

private class NavigationReplicaState(
    private val processor: DefaultReplicaScreenActionProcessor,
) : (IntentContext<ReplicaScreenState.Loaded>) -> ReplicaScreenState {
    override fun invoke(reduce: IntentContext<ReplicaScreenState.Loaded>):
            ReplicaScreenState {
        DLog.i()
        val source = PositionChangeSource.Navigation
        val map = EnumMap<ReplicaScreenMode, ReplicaAdapterPosition>(
            ReplicaScreenMode::class.java,
        )
        ReplicaScreenMode.entries.forEach {
            // indices.last reads the range's end property. An empty list gives 0..-1 and so a
            // position of -1 rather than an exception.
            map[it] = ReplicaAdapterPosition(reduce.state.data.allItems(it).indices.last)
        }
        val newPositionData = ReplicaPositionData(
            source,
            map,
        )
        return reduce.state.copy(positionData = newPositionData)
    }
}
