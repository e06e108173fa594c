/*
 * Finds the Page-mode page item matching the action's publication, spread id and page number. It
 * then asks the processor for that item's position data, tagged as Navigation.
 */
package se.synenia.media.reader.replica.screens.state

import org.orbitmvi.orbit.syntax.SubStateSyntax
import se.synenia.media.reader.replica.screens.ReplicaPageItem

fun SubStateSyntax<
        ReplicaScreenState,
        ReplicaScreenSideEffect,
        ReplicaScreenState.Loaded>.navigateToPageItemPosition(
            action: ReplicaScreenAction.ShowReplicaSpread,
            processor: DefaultReplicaScreenActionProcessor,
        ): ReplicaPositionData? {
            val pageItems =
                state.replicaItems(ReplicaScreenMode.Page).filterIsInstance<ReplicaPageItem>()
            pageItems.find {
                it.publicationId == action.publicationIdentifier &&
                        it.spread.id == action.spreadId &&
                        it.page.pageNumber == action.pageNumber
            }
                ?.let {
                    return processor.getPositionDataForItemInPageMode(
                        ReplicaPositionData.PositionChangeSource.Navigation,
                        state,
                        it,
                    )
                }
            // Reached when no page item matches, including when Page mode holds only non-page
            // items. Callers receive null and keep whatever position they had.
            return null
        }
