/*
 * Builds changed copies of an IssueInfo. Each Writer setter replaces the held value with a
 * data-class copy, and setters can be chained. Only commit stores the last copy in IssueInfoCache
 * and returns it, so a writer that is never committed changes nothing.
 */
package se.synenia.media.reader.utils

import org.joda.time.DateTime
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.prenly.domain.model.IssueInfo

object IssueInfoUtil {
    /** Changes an issue's stored info; nothing is stored until [Writer.commit]. */
    @JvmStatic
    fun getWriter(issueInfo: IssueInfo) = Writer(issueInfo)

    class Writer(private var info: IssueInfo) {
        fun setAvailableOffline(value: Boolean) = apply { info = info.copy(isAvailableOffline = value) }

        fun setTextDownloaded(value: Boolean) = apply { info = info.copy(isTextDownloaded = value) }

        fun setMediaDownloaded(value: Boolean) = apply { info = info.copy(isMediaDownloaded = value) }

        fun setDownloadedDate(value: DateTime?) = apply { info = info.copy(downloadedDate = value) }

        fun commit(): IssueInfo = info.also { IssueInfoCache.putIssueInfo(it) }
    }
}
