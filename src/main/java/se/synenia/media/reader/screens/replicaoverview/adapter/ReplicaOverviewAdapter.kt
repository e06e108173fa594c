/*
 * Shows a replica overview as a RecyclerView list in which FirstPageItem entries get an
 * issue-title row and every other item gets a page-spread row. Callers push a new list through
 * setItems, which diffs it against the current one and sends the changes to the adapter. Callers
 * also register click and show/hide listeners. Holders are always bound with the adapter's own
 * forwarding listeners, so outside listeners can be set, replaced or cleared at any time without
 * rebinding.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.databinding.ItemReplicaIssueTitleBinding
import se.synenia.media.reader.databinding.ReplicaOverviewSpreadBinding
import se.synenia.media.reader.replica.ReplicaOverviewSpread
import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.OverviewItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.PageClickListener
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.PageViewHolder
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.ReplicaOverviewViewHolder
import se.synenia.prenly.domain.model.IssueIdentifier

class ReplicaOverviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list owned by the adapter; it changes only through setItems, which copies the
     * caller's elements into it.
     */
    private val items = ArrayList<OverviewItem>()

    private var pageClickListener: PageClickListener? = null
    private var issueHandlerListener: IssueHandlerListener? = null

    /**
     * A single instance is shared by all title holders; it looks up issueHandlerListener at click
     * time, so a null listener simply drops the event.
     */
    private val showHideIssueListener: ReplicaOverviewViewHolder.ShowHideClickListener =
        object : ReplicaOverviewViewHolder.ShowHideClickListener {
            override fun showIssues(issueIdentifier: IssueIdentifier) {
                issueHandlerListener?.showIssues(issueIdentifier)
            }

            override fun hideIssues(issueIdentifier: IssueIdentifier) {
                issueHandlerListener?.hideIssues(issueIdentifier)
            }
        }
    /**
     * Same forwarding idea for page taps: bound holders keep this object, and the current
     * pageClickListener is read only when a tap happens.
     */
    private val internalPageClickListener = PageClickListener { issueIdentifier, spreadId, page ->
        pageClickListener?.onPageClick(
            issueIdentifier,
            spreadId,
            page,
        )
    }

    /**
     * Bounds-checked lookup: an index of -1 or items.size returns null instead of throwing.
     */
    fun getItemAt(index: Int): OverviewItem? {
        if (index >= 0 && index < items.size) {
            return items[index]
        }
        return null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only FirstPageItem gets the title row; every other item, whatever its class, gets the spread
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is FirstPageItem) {
            VIEW_TYPE_REPLICA_ISSUE_INFO
        } else {
            VIEW_TYPE_REPLICA_PAGE
        }
    }

    /**
     * The casts rely on getItemViewType: a PageViewHolder is only created for non-FirstPageItem
     * positions, so every such item must be a SpreadItem or the cast throws.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is PageViewHolder) {
            val spreadItem = items[position] as SpreadItem
            viewHolder.bind(spreadItem, spreadItem.isSelected, internalPageClickListener)
        } else if (viewHolder is ReplicaOverviewViewHolder) {
            val firstPageItem = items[position] as FirstPageItem
            viewHolder.bind(
                firstPageItem,
                firstPageItem.isSelected,
                showHideIssueListener,
                internalPageClickListener,
            )
        }
    }

    /**
     * The inflated view is not attached to parent yet (false), as RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_REPLICA_ISSUE_INFO) {
            val view = ItemReplicaIssueTitleBinding.inflate(inflater, parent, false)
            ReplicaOverviewViewHolder(view)
        } else {
            val view = ReplicaOverviewSpreadBinding.inflate(inflater, parent, false)
            PageViewHolder(view)
        }
    }

    /**
     * When a page holder goes back to the pool, recycle is called on its spread view; the cast
     * assumes the spread layout's root view is a ReplicaOverviewSpread.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is PageViewHolder) {
            val spreadView = holder.itemView as ReplicaOverviewSpread
            spreadView.recycle()
        }
    }

    fun setIssueHandlerListener(listener: IssueHandlerListener?) {
        issueHandlerListener = listener
    }

    /**
     * The diff is computed against the list still held by the adapter, so the backing list is
     * replaced only after the updates have been dispatched.
     */
    fun setItems(items: List<OverviewItem>) {
        val diffUtil = ReplicaOverviewDiffUtil(items, this.items)
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        this.items.clear()
        this.items.addAll(items)
    }

    fun setPageClickListener(pageClickListener: PageClickListener?) {
        this.pageClickListener = pageClickListener
    }

    /**
     * Parameters are nullable here, while the internal show/hide listener always passes a non-null
     * identifier.
     */
    interface IssueHandlerListener {
        fun showIssues(issueIdentifier: IssueIdentifier?)

        fun hideIssues(issueIdentifier: IssueIdentifier?)
    }

    companion object {
        /**
         * Only the fact that the two view type ids differ matters; their values carry no meaning.
         */
        private const val VIEW_TYPE_REPLICA_PAGE = 1
        private const val VIEW_TYPE_REPLICA_ISSUE_INFO = 2
    }
}
