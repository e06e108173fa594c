/*
 * Wraps a fixed, possibly null screen state in a provider lambda.
 */
package se.synenia.media.reader.replica.screens.state

private fun capturedStateProvider(state: ReplicaScreenState?): () -> ReplicaScreenState? = { state }
