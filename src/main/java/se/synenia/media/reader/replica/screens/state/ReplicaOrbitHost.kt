/*
 * Orbit container host for the replica screen's state and side effects, adding a hook that posts
 * analytics effects.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.ContainerHost
import se.synenia.media.reader.replica.ReplicaAnalyticEffect

interface ReplicaOrbitHost : ContainerHost<ReplicaScreenState, ReplicaScreenSideEffect> {
    fun postAnalyticEffect(analyticEffect: ReplicaAnalyticEffect)
}
