package se.synenia.media.reader.replica.screens.state

import kotlinx.coroutines.flow.FlowCollector

// Emits the state while it is loaded; emits null and stops at the first state that is not.
private suspend fun FlowCollector<ReplicaScreenState.Loaded?>.emitLoadedOrNull(state: ReplicaScreenState?): Boolean {
    // Returns true only after emitting a loaded state, which lets the caller keep collecting.
    if (state is ReplicaScreenState.Loaded) {
        emit(state)
        return true
    } else {
        emit(null)
        return false
    }
}
