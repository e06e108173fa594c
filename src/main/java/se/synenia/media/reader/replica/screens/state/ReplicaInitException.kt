/*
 * Unchecked error for a failed replica screen setup, with the download error's text embedded in
 * its message.
 */
package se.synenia.media.reader.replica.screens.state

import se.synenia.media.reader.replica.usecase.DownloadIssueUseCase

internal class ReplicaInitException(err: DownloadIssueUseCase.Error) :
    RuntimeException("Can't initialize Replica screen data. Error: `$err`")
