package se.synenia.media.reader.database

import java.io.File
import se.synenia.media.reader.utils.IssueInfoUtil
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

/** The issues of a title stored on the device, with their download state. */
object IssueInfoCache {
    @JvmStatic
    fun getIssueListCopy(titleId: Int): List<IssueInfo> =
        StorageUtils.getIssueFiles(titleId).map { file: File ->
            val identifier = IssueIdentifier(titleId, file.nameWithoutExtension)
            IssueInfo(identifier, isAvailableOffline = IssueInfoUtil.isAvailableOffline(identifier))
        }
}
