/*
 * Keeps issue infos as JSON strings in a private preferences file keyed by title and issue id, and
 * keeps issue texts as JSON files under the app's files directory. The Context comes from Koin on
 * every access, so Koin must be started before any call.
 */
package se.synenia.media.reader.database

import android.content.Context
import java.io.File
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

/**
 * What the device knows of issues: their infos (with the offline flags) in the app's preferences,
 * and the text of issues kept for offline reading under files/issues/<titleId>/<issueId>.json.
 */
object IssueInfoCache : KoinComponent {
    private const val PREFS = "issue_info_cache"

    private val context get() = get<Context>()
    private val prefs get() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Title 12 and issue 345 give the key "12/345", so putting another info for that issue
     * overwrites the first.
     */
    private fun key(identifier: IssueIdentifier) = "${identifier.titleId}/${identifier.issueId}"

    @JvmStatic
    fun getIssueInfo(identifier: IssueIdentifier): IssueInfo? =
        prefs.getString(key(identifier), null)?.let { Json.decodeFromString(IssueInfo.serializer(), it) }

    /** Whether the issue is kept on the device for offline reading. */
    fun isOffline(identifier: IssueIdentifier): Boolean = getIssueInfo(identifier)?.isAvailableOffline == true

    @JvmStatic
    fun getIssueListCopy(titleId: Int): List<IssueInfo> = getAllIssues().filter { it.identifier.titleId == titleId }

    /**
     * Decodes every stored value, so the file must hold only IssueInfo JSON strings.
     */
    @JvmStatic
    fun getAllIssues(): List<IssueInfo> =
        prefs.all.values.map { Json.decodeFromString(IssueInfo.serializer(), it as String) }

    @JvmStatic
    fun putIssueInfo(info: IssueInfo) {
        prefs.edit().putString(key(info.identifier), Json.encodeToString(IssueInfo.serializer(), info)).apply()
    }

    fun issueFile(identifier: IssueIdentifier) =
        File(context.filesDir, "issues/${identifier.titleId}/${identifier.issueId}.json")

    fun readIssue(identifier: IssueIdentifier): String? = issueFile(identifier).takeIf { it.exists() }?.readText()

    fun writeIssue(identifier: IssueIdentifier, json: String) {
        // Creates issues/<titleId> first, since writeText throws when the parent directory is
        // missing.
        issueFile(identifier).apply { parentFile?.mkdirs() }.writeText(json)
    }

    fun deleteIssue(identifier: IssueIdentifier) {
        // The result is dropped, so deleting an absent file does nothing and reports nothing.
        issueFile(identifier).delete()
    }
}
