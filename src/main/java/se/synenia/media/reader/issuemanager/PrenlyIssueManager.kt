package se.synenia.media.reader.issuemanager

import se.synenia.media.reader.database.IssueInfoCache

/** Keeps the downloaded issues on the device in step with their stored download state. */
class PrenlyIssueManager private constructor() {

    /** Removes the stored data of the issues marked as no longer available offline. */
    fun syncDownloadedIssues() {
        IssueInfoCache.getAllIssues().filterNot { it.isAvailableOffline }.forEach { info ->
            IssueInfoCache.deleteIssue(info.identifier)
        }
    }

    companion object {
        private val instance = PrenlyIssueManager()

        @JvmStatic
        fun getInstance(): PrenlyIssueManager = instance
    }
}
