package se.synenia.media.reader.issuemanager

import se.synenia.media.reader.utils.IssueInfoUtil
import se.synenia.media.reader.utils.StorageUtils

/** Keeps the downloaded issues on the device in step with their stored download state. */
class PrenlyIssueManager private constructor() {

    /** Removes the issues marked as no longer available offline: their files and their state. */
    fun syncDownloadedIssues() {
        IssueInfoUtil.getIssuesNotAvailableOffline().forEach { identifier ->
            StorageUtils.getIssueFile(identifier).delete()
            IssueInfoUtil.remove(identifier)
        }
    }

    companion object {
        private val instance = PrenlyIssueManager()

        @JvmStatic
        fun getInstance(): PrenlyIssueManager = instance
    }
}
