/*
 * Removes an interstitial item from every screen mode's item list and reports, per mode, where it
 * sat, so that callers can shift stored positions.
 */
package se.synenia.media.reader.replica.screens.state

import se.synenia.media.reader.replica.screens.InterstitialItem
import se.synenia.media.reader.replica.screens.ReplicaItem

fun collapseInterstitialItem(
    oldPublicationData: ReplicaScreenData.PublicationData,
    collapsedItem: InterstitialItem,
): Pair<ReplicaScreenData.PublicationData, Map<ReplicaScreenMode, Int>> {
    // Holds each mode's index of the removed item in the old list. Modes that never contained the
    // item get no entry.
    val collapsedItemIndex = HashMap<ReplicaScreenMode, Int>()
    val newPublicationData = oldPublicationData.copy(
        itemsByMode = oldPublicationData.itemsByMode.mapValues { byMode ->
            byMode.value.mapIndexedNotNull { index, replicaItem: ReplicaItem ->
                when {
                    replicaItem.id == collapsedItem.id -> {
                        // If the id occurs more than once in a list, the last matching index
                        // overwrites earlier ones.
                        collapsedItemIndex[byMode.key] = index
                        null
                    }
                    else -> replicaItem
                }
            }
        },
    )
    return newPublicationData to collapsedItemIndex.toMap()
}
