package se.synenia.media.reader.replica.screens.state

import kotlinx.coroutines.flow.FlowCollector

// Emits the state while it is loaded; emits null and stops at the first state that is not.
private suspend fun FlowCollector<ReplicaScreenState.Loaded?>.emitLoadedOrNull(state: ReplicaScreenState?): Boolean {
    if (state is ReplicaScreenState.Loaded) {
        emit(state)
        return true
    } else {
        // A null or non-loaded state still emits null, then returns false so the caller stops.
        emit(null)
        return false
    }
}
