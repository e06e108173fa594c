/*
 * Looks up the Page-mode interstitial matching the action's publication, page number and ad id.
 * When none matches, it falls back to the first Page-mode item of any type, and returns null only
 * if Page mode has no items.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.syntax.SubStateSyntax
import se.synenia.media.reader.replica.screens.InterstitialItem
import se.synenia.media.reader.replica.screens.ReplicaItem

fun SubStateSyntax<
        ReplicaScreenState,
        ReplicaScreenSideEffect,
        ReplicaScreenState.Loaded>.navigatePageItem(
    action: ReplicaScreenAction.ShowInterstitialAd,
): ReplicaItem? {
    val pageItems =
        state.replicaItems(ReplicaScreenMode.Page).filterIsInstance<InterstitialItem>()
    return pageItems.firstOrNull {
        it.publicationId == action.publicationIdentifier &&
                it.adSlot.pageNumber == action.pageNumber &&
                it.adSlot.ad.id == action.interstitialAdId
    } ?: (state.replicaItems(ReplicaScreenMode.Page).firstOrNull())
}
