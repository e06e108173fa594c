package se.synenia.media.reader.utils

import org.joda.time.DateTime
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.net.HttpRepository
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.ReadingMode
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.storage.model.issue.toDomain
import se.synenia.storage.model.issue.Issue as StoredIssue

object IssueUtil {
    @JvmStatic
    fun getReadingMode(issue: Issue): ReadingMode = issue.readingMode

    /**
     * The issue to read: the copy kept on the device when it is available offline, else fetched
     * from the content API and kept for offline reading. Blocks: call it off the main thread.
     */
    @JvmStatic
    fun loadIssue(identifier: IssueIdentifier): DataResult<Issue> {
        val info = IssueInfoCache.getIssueInfo(identifier)
        if (info?.isAvailableOffline == true) {
            IssueInfoCache.readIssue(identifier)?.let {
                return DataResult.success(HttpRepository.json.decodeFromString(StoredIssue.serializer(), it).toDomain())
            }
        }
        val fetched = RepositoryFactory.obtainRepo()
            .fetch("api/issues/${identifier.titleId}/${identifier.issueId}", StoredIssue.serializer())
        val stored = fetched.data ?: return DataResult.failure(fetched.error!!)
        val issue = stored.toDomain()
        IssueInfoCache.writeIssue(identifier, HttpRepository.json.encodeToString(StoredIssue.serializer(), stored))
        IssueInfoUtil.getWriter(info ?: IssueInfo(identifier, issue.thumbnail, issue.name))
            .setAvailableOffline(true).setTextDownloaded(true).setDownloadedDate(DateTime.now()).commit()
        return DataResult.success(issue)
    }

    /** Deletes an issue's offline copy and marks it as not downloaded. */
    @JvmStatic
    fun removeDownload(info: IssueInfo) {
        IssueInfoCache.deleteIssue(info.identifier)
        IssueInfoUtil.getWriter(info).setAvailableOffline(false).setTextDownloaded(false)
            .setMediaDownloaded(false).setDownloadedDate(null).commit()
    }
}
