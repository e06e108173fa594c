/*
 * Reducer for a page selection. It copies Loaded state with the screen mode taken from the action
 * and the position data supplied by the caller, leaving other fields unchanged.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.syntax.IntentContext

internal class PageSelectedState(
    private val selected: ReplicaScreenAction.OnPageSelected,
    private val positionData: ReplicaPositionData,
) : (IntentContext<ReplicaScreenState.Loaded>)
-> ReplicaScreenState {
    override fun invoke(reduce: IntentContext<ReplicaScreenState.Loaded>):
            ReplicaScreenState =
        reduce.state.copy(
            screenMode = selected.currentScreenMode,
            positionData = positionData,
        )
}
