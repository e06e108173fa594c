/*
 * Turns a domain issue into the flat list of overview items for the replica overview: a first-page
 * item built from the issue's first spread, then one spread item for each remaining spread. Each
 * spread is paired with the issue identifier. It is then marked selected or not from the selected
 * issue and page, and given a bookmark naming either its part or the issue title. Insert issues
 * get a single fake first-page item whose title comes from the title cache.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items

import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewViewModel
import se.synenia.media.reader.screens.replicaoverview.state.SpreadWithIdentifierItem
import se.synenia.media.reader.utils.IssueTitleFinder
import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ReplicaSpread
import se.synenia.prenly.domain.model.Title
import kotlin.jvm.JvmStatic

object ItemFactory {
    /**
     * Pairs every spread of the issue with the given identifier, keeping the spread order, which
     * later decides which item becomes the first page.
     */
    private fun collectSpreads(
        contextIssueIdentifier: IssueIdentifier,
        issue: Issue,
    ): List<SpreadWithIdentifierItem> {
        val items: List<ReplicaSpread> = issue.replicaSpreads
        val result: MutableList<SpreadWithIdentifierItem> = ArrayList(items.size)

        for (spread in items) {
            val item = SpreadWithIdentifierItem(contextIssueIdentifier, issue, spread)
            result.add(item)
        }
        return result
    }

    private fun createBookmark(
        issueIdentifier: IssueIdentifier,
        issueTitle: String,
    ): Bookmark {
        return Bookmark(issueTitle, issueIdentifier)
    }

    /**
     * Creates the (cover)page and spread items for an issue.
     */
    @JvmStatic
    fun createDisplayObjectsForIssue(
        issue: Issue,
        selectedIssueIdentifier: IssueIdentifier,
        selectedPage: ReplicaOverviewViewModel.SelectedPage,
        showTitle: Boolean,
    ): List<OverviewItem> {
        // Stays null unless the selected page is a Spread, and null means "select the first item".
        var selectedId: Long? = null
        val spreads = collectSpreads(issue.identifier, issue)
        if (selectedPage is ReplicaOverviewViewModel.SelectedPage.Spread) {
            selectedId = selectedPage.spreadId
        }

        val spreadItems = ArrayList<OverviewItem>()
        var first = true
        // Example: for the selected issue with a selected spread id of 42, only the spread with id
        // 42 is selected; with no spread id, only the first item is. For any other issue, only its
        // first item can be selected, and only when no spread id is given.
        for (spreadItem in spreads) {
            var selected: Boolean
            if (issue.identifier == selectedIssueIdentifier) {
                selected = (
                    selectedId != null &&
                        selectedId == spreadItem.spread.id
                    ) ||
                    selectedId == null && first
            } else {
                selected = selectedId == null && first
            }

            // Multi-part selected issues are bookmarked by part name, everything else by title name
            val bookmark: Bookmark
            // The non-null assertion requires every spread of a multi-part selected issue to carry
            // a part name, or it throws.
            if (selectedIssueIdentifier == spreadItem.issue.identifier && spreadItem.issue.parts.size >= 2) {
                bookmark = createBookmark(
                    spreadItem.issue.identifier,
                    spreadItem.spread.partName!!,
                )
            } else {
                // A title that can't be found, or has no name, gives an empty bookmark name
                // through getSafeTitleName.
                val title = IssueTitleFinder.getAndSaveTitleForIssue(issue)
                bookmark = createBookmark(
                    spreadItem.issue.identifier,
                    getSafeTitleName(title),
                )
            }

            // The first spread of the issue becomes the cover-style FirstPageItem, and every later
            // spread becomes a SpreadItem.
            if (first) {
                val firstPage = createFirstPage(spreadItem, selected, bookmark, showTitle)
                spreadItems.add(firstPage)
                first = false
            } else {
                val spreadItemModel = createSpread(spreadItem, selected, bookmark)
                spreadItems.add(spreadItemModel)
            }
        }
        return spreadItems
    }

    /**
     * Creates fake (cover)page for insertissues.
     */
    @JvmStatic
    fun createFirstPage(attachment: InsertIssue): OverviewItem {
        val title = TitleCache.getTitle(attachment.titleId)
        val bookmark = createBookmark(
            attachment.issueIdentifier,
            getSafeTitleName(title),
        )
        // By matching position with the other createFirstPage, the fixed values are page number 1,
        // not selected, spread id -1, show title on and an empty part name.
        return FirstPageItem(
            attachment.thumbnail,
            attachment.issueIdentifier,
            getSafeTitleName(title),
            1,
            bookmark,
            false,
            -1,
            true,
            "",
        )
    }

    private fun createSpread(
        spreadItem: SpreadWithIdentifierItem,
        isSelected: Boolean,
        bookmark: Bookmark,
    ): OverviewItem {
        val spread = spreadItem.spread
        val leftPage = spread.leftPage
        val rightPage = spread.rightPage

        // A missing left or right page leaves that side's image null, for example on a single-page
        // spread.
        return SpreadItem(
            spread.partName,
            spread.id,
            spread.firstPageNumber,
            spread.lastPageNumber,
            leftPage?.imageMedia,
            rightPage?.imageMedia,
            spreadItem.contextIssueIdentifier,
            bookmark,
            isSelected,
        )
    }

    /**
     * Maps a null title or a null name to an empty string, so bookmarks and labels never hold
     * null.
     */
    private fun getSafeTitleName(title: Title?): String {
        if (title == null || title.name == null) {
            return ""
        }
        return title.name!!
    }

    /**
     * Creates the first page item of an issue from its first spread.
     */
    private fun createFirstPage(
        spreadItem: SpreadWithIdentifierItem,
        isSelected: Boolean,
        bookmark: Bookmark,
        showTitle: Boolean,
    ): OverviewItem {
        // The cover image is taken from the right-hand page of the first spread.
        val firstPage = spreadItem.spread.rightPageImageMedia
        return FirstPageItem(
            firstPage,
            spreadItem.issue.identifier,
            getSafeTitleName(
                IssueTitleFinder.getAndSaveTitleForIssue(spreadItem.issue),
            ),
            spreadItem.spread.firstPageNumber,
            bookmark,
            isSelected,
            spreadItem.spread.id,
            showTitle,
            spreadItem.spread.partName,
        )
    }
}
