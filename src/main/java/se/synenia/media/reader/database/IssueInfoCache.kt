package se.synenia.media.reader.database

import android.content.Context
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.model.IssueIdentifier

/**
 * The downloaded issues: each one's data in files/issues/<titleId>/<issueId>.json and its offline
 * flag (key "<titleId>/<issueId>") in the "issue_info" preferences.
 */
object IssueInfoCache : KoinComponent {
    private val context: Context
        get() = get()

    private val preferences
        get() = context.getSharedPreferences("issue_info", Context.MODE_PRIVATE)

    fun isOffline(identifier: IssueIdentifier): Boolean = preferences.getBoolean(key(identifier), false)

    /** Removes the issue's data and its offline flag. */
    fun deleteIssue(identifier: IssueIdentifier) {
        File(context.filesDir, "issues/${identifier.titleId}/${identifier.issueId}.json").delete()
        preferences.edit().remove(key(identifier)).commit()
    }

    private fun key(identifier: IssueIdentifier) = "${identifier.titleId}/${identifier.issueId}"
}
