/*
 * Runs the processor's reducer on a captured Loaded snapshot and writes the result back through
 * the full container; a null snapshot does nothing.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.syntax.SubStateContainerContext
import org.orbitmvi.orbit.syntax.SubStateSyntax
import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<ReplicaScreenState, ReplicaScreenSideEffect>.reduceSubState(
    loadedState: ReplicaScreenState.Loaded?,
    processor: DefaultReplicaScreenActionProcessor,
) {
    if (loadedState != null) {
        // State reads return the captured snapshot, not live state; writes go through
        // reduceWithLoaded, so they apply only while the container still holds Loaded state.
        val sub = SubStateSyntax(
            SubStateContainerContext(
                containerContext.settings,
                containerContext.postSideEffect,
                { loadedState },
                { containerContext.reduceWithLoaded(it) },
                containerContext.subscribedCounter,
            ),
        )
        sub.reduce { processor.processorStateReducer() }
    }
}
