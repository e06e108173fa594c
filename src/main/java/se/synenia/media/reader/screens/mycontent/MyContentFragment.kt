/*
 * Lists the issues that the cache marks as available offline, sorted by title and then by issue,
 * as inflated rows in a plain LinearLayout. Each row opens the reader or removes the download. The
 * rows are rebuilt from IssueInfoCache on every resume and after every removal, so the fragment
 * keeps no list of its own.
 */
package se.synenia.media.reader.screens.mycontent

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.utils.IssueUtil

/** The MY_CONTENT tab: the issues kept on the device. Tap one to read it; remove deletes it. */
class MyContentFragment : Fragment(R.layout.fragment_my_content) {

    override fun onResume() {
        super.onResume()
        // Rebuilding here picks up downloads that were added or removed while another screen was
        // in front.
        showDownloads(requireView())
    }

    private fun showDownloads(view: View) {
        val list = view.requireViewById<LinearLayout>(R.id.my_content_list)
        // Old rows go first, because the method is called again on the same view after a removal.
        list.removeAllViews()
        // Sorted by titleId, then by issueId within a title; e.g. (2,5), (1,9), (1,3) become
        // (1,3), (1,9), (2,5).
        val downloads = IssueInfoCache.getAllIssues().filter { it.isAvailableOffline }
            .sortedWith(compareBy({ it.identifier.titleId }, { it.identifier.issueId }))
        view.requireViewById<View>(R.id.my_content_empty).visibility = if (downloads.isEmpty()) View.VISIBLE else View.GONE
        downloads.forEach { info ->
            val row = layoutInflater.inflate(R.layout.item_my_content, list, false)
            row.requireViewById<TextView>(R.id.my_content_name).apply {
                text = info.name
                setOnClickListener { startActivity(ArticleReaderActivity.buildIntent(requireContext(), info.identifier)) }
            }
            row.requireViewById<View>(R.id.my_content_remove).setOnClickListener {
                IssueUtil.removeDownload(info)
                // Redrawing from the cache drops the removed row and shows the empty text once the
                // last one is gone.
                showDownloads(view)
            }
            list.addView(row)
        }
    }
}
