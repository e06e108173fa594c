package se.synenia.media.reader.replica.screens.state

import kotlinx.coroutines.flow.FlowCollector

// Emits the state while it is loaded; emits null and stops at the first state that is not.
private suspend fun FlowCollector<ReplicaScreenState.Loaded?>.emitLoadedOrNull(loadedState: ReplicaScreenState?): Boolean {
    if (loadedState is ReplicaScreenState.Loaded) {
        emit(loadedState)
        return true
    } else {
        // A null or non-loaded state still emits null, then returns false so the caller stops.
        emit(null)
        return false
    }
}
