/*
 * Reducer that applies a collapsed interstitial to Loaded state. It swaps in the publication data
 * produced by collapseInterstitialItem and moves each mode's adapter position to account for the
 * removed item. For each mode it picks a change source from where the position sat relative to the
 * removed index. It then shifts positions at or past that index back by the number of items the
 * mode lost. The constructor needs the old data, the new data and the index map from the same
 * collapse, because the offset is their size difference.
 */
package se.synenia.media.reader.replica.screens.state

import java.util.EnumMap
import org.orbitmvi.orbit.syntax.IntentContext
import se.synenia.media.reader.replica.screens.state.ReplicaPositionData.PositionChangeSource

class CollapseInterstitialState(
        private val action: ReplicaScreenAction.CollapseInterstitialAd,
        private val newPublicationData: ReplicaScreenData.PublicationData,
        private val collapsedIndexes: Map<ReplicaScreenMode, Int>,
        private val oldPublicationData: ReplicaScreenData.PublicationData,
    ) : (IntentContext<ReplicaScreenState.Loaded>) -> ReplicaScreenState {

        override fun invoke(reduce: IntentContext<ReplicaScreenState.Loaded>):
                ReplicaScreenState {
            // A new map is built from the current one, so the existing state's map is left
            // unchanged while only this publication's entry is replaced.
            val publicationData =
                HashMap(reduce.state.data.publicationsData).apply {
                    put(action.publicationId, newPublicationData)
                }
            val newData = reduce.state.data.copy(
                publicationsData = publicationData,
            )
            val newPositionMap = EnumMap<ReplicaScreenMode, Pair<ReplicaAdapterPosition, PositionChangeSource>>(
                ReplicaScreenMode::class.java,
            )
            ReplicaScreenMode.entries.forEach {
                val adapterPosition =
                    reduce.state.adapterPosition(it)
                val collapsedIndex = collapsedIndexes[it]
                newPositionMap[it] = when (collapsedIndex) {
                    // Modes that did not contain the item keep their position, tagged Echo.
                    null -> adapterPosition to PositionChangeSource.Echo
                    else -> {
                        val source = when {
                            // Example with the item removed at index 3: position 3 gives
                            // CollapseCurrent, position 5 gives CollapseBefore, and position 1
                            // gives CollapseAfter.
                            adapterPosition == ReplicaAdapterPosition(collapsedIndex) ->
                                PositionChangeSource.CollapseCurrent
                            adapterPosition > collapsedIndex ->
                                PositionChangeSource.CollapseBefore
                            else -> PositionChangeSource.CollapseAfter
                        }
                        when {
                            // With 10 items becoming 9 and index 3, position 1 stays 1, position 5
                            // becomes 4, and position 3 becomes 2.
                            adapterPosition < collapsedIndex -> adapterPosition to source
                            else -> {
                                // Positions at or after the collapsed item move back by the removed count
                                val offset =
                                    oldPublicationData.items(it).size -
                                            newPublicationData.items(it).size
                                (adapterPosition - offset) to source
                            }
                        }
                    }
                }
            }
            // Every mode has an entry, and EnumMap iterates in declaration order, so this is the
            // source of the first declared mode. Echo is reached only if the enum has no entries.
            val source =
                newPositionMap.values.map { tracked -> tracked.second }.firstOrNull()
                    ?: PositionChangeSource.Echo
            val newPositionData =
                ReplicaPositionData(source, newPositionMap.mapValues { it.value.first })
            return reduce.state.copy(
                data = newData,
                positionData = newPositionData,
            )
        }
    }
