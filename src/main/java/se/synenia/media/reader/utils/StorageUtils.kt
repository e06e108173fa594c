package se.synenia.media.reader.utils

import android.content.Context
import android.text.format.Formatter
import java.io.File
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.model.IssueIdentifier

/** The downloaded issues on the device: context.filesDir/issues/<titleId>/<issueId>.json. */
object StorageUtils : KoinComponent {

    @JvmStatic
    fun getIssuesDir(): File = File(get<Context>().filesDir, "issues")

    @JvmStatic
    fun getIssueFile(identifier: IssueIdentifier): File =
        File(getIssuesDir(), "${identifier.titleId}/${identifier.issueId}.json")

    /** The stored issue files of a title. */
    @JvmStatic
    fun getIssueFiles(titleId: Int): List<File> =
        File(getIssuesDir(), titleId.toString()).listFiles { file -> file.name.endsWith(".json") }.orEmpty().toList()

    /** The space the downloaded issues take, as the user reads it ("1.2 MB"). */
    @JvmStatic
    fun getIssuesStorageSizeInFormat(): String {
        val bytes = getIssuesDir().walk().filter { it.isFile }.sumOf { it.length() }
        return Formatter.formatShortFileSize(get<Context>(), bytes)
    }

    @JvmStatic
    fun deleteAllTitlesOnDisk() {
        getIssuesDir().deleteRecursively()
    }

    /**
     * Automatic delete, run when the app starts: deletes the downloads stored more than
     * [Preferences.getAutoDeleteDays] days ago; nothing when it is off (-1).
     */
    @JvmStatic
    fun deleteExpiredIssues() {
        val days = Preferences.getAutoDeleteDays()
        if (days == -1) return
        val oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())
        getIssuesDir().walk().filter { it.isFile && it.lastModified() < oldest }.forEach { it.delete() }
    }
}
