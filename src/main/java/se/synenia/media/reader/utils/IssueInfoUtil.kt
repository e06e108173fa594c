package se.synenia.media.reader.utils

import android.content.Context
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

/**
 * The stored download state of issues, one entry per issue. An issue stored on the device without
 * an entry is available offline.
 */
object IssueInfoUtil : KoinComponent {
    private const val PREFS = "issue_info"
    private const val AVAILABLE_OFFLINE = "available_offline"

    private val prefs get() = get<Context>().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun key(identifier: IssueIdentifier) = "${identifier.titleId}/${identifier.issueId}/"

    @JvmStatic
    fun getWriter(issueInfo: IssueInfo) = Writer(key(issueInfo.identifier))

    @JvmStatic
    fun isAvailableOffline(identifier: IssueIdentifier): Boolean =
        prefs.getBoolean(key(identifier) + AVAILABLE_OFFLINE, true)

    @JvmStatic
    fun getIssuesNotAvailableOffline(): List<IssueIdentifier> =
        prefs.all.filter { (key, value) -> key.endsWith("/$AVAILABLE_OFFLINE") && value == false }.keys.map { key ->
            val (titleId, issueId) = key.split("/")
            IssueIdentifier(titleId, issueId)
        }

    /** Drops the issue's entry. */
    @JvmStatic
    fun remove(identifier: IssueIdentifier) {
        val prefix = key(identifier)
        val editor = prefs.edit()
        prefs.all.keys.filter { it.startsWith(prefix) }.forEach(editor::remove)
        editor.commit()
    }

    class Writer(private val key: String) {
        private val editor = prefs.edit()

        fun setAvailableOffline(value: Boolean) = apply { editor.putBoolean(key + AVAILABLE_OFFLINE, value) }

        fun setMediaDownloaded(value: Boolean) = apply { editor.putBoolean(key + "media_downloaded", value) }

        fun setTextDownloaded(value: Boolean) = apply { editor.putBoolean(key + "text_downloaded", value) }

        fun setDownloadedDate(date: Date?) = apply {
            if (date == null) editor.remove(key + "downloaded_date") else editor.putLong(key + "downloaded_date", date.time)
        }

        fun commit() {
            editor.commit()
        }
    }
}
