/*
 * Tells whether a possibly null screen state is non-null.
 */
package se.synenia.media.reader.replica.screens.state

private fun ReplicaScreenState?.isPresent(): Boolean = this != null
