/*
 * Reduces container state through keepUnlessReduced, so non-Loaded state or a null reducer result
 * leaves the state unchanged.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.syntax.ContainerContext

internal suspend inline fun ContainerContext<ReplicaScreenState, ReplicaScreenSideEffect>.reduceWithLoaded(
    noinline reducer: ReplicaScreenState.Loaded.() -> ReplicaScreenState?,
) {
    reduce { it.keepUnlessReduced(reducer) }
}
