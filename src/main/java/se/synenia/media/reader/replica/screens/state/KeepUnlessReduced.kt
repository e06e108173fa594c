package se.synenia.media.reader.replica.screens.state

/**
 * Wraps the provided [reducer] so that the original state is kept if it isn't
 * [ReplicaScreenState.Loaded] or if the [reducer] returns null.
 */
internal fun ReplicaScreenState.keepUnlessReduced(reducer: ReplicaScreenState.Loaded.() -> ReplicaScreenState?): ReplicaScreenState = when (this) {
    is ReplicaScreenState.Loaded -> reducer.invoke(this) ?: this
    else -> this
}
