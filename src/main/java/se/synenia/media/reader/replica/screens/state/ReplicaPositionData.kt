/*
 * Pairs an adapter position per screen mode with the source that changed the positions. The map is
 * empty when omitted.
 */
package se.synenia.media.reader.replica.screens.state

data class ReplicaPositionData(
    val positionChangeSource: PositionChangeSource,
    val positionByMode: Map<ReplicaScreenMode, ReplicaAdapterPosition> = emptyMap()
) {
    enum class PositionChangeSource {
        Init,
        Navigation,
        OrientationChange,
        CollapseCurrent,
        CollapseBefore,
        CollapseAfter,
        Echo,
    }
}
