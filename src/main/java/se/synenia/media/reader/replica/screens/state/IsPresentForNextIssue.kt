/*
 * Inline, module-visible check that a nullable screen state is non-null.
 */
package se.synenia.media.reader.replica.screens.state

internal inline fun ReplicaScreenState?.isPresent() = this != null
