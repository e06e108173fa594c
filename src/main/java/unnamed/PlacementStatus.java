/*
 * Placement state of a layout node with three values, also exposed as an EnumEntryList that is
 * built once from values().
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public enum PlacementStatus {
    IsPlacedInLookahead,
    IsPlacedInApproach,
    IsNotPlaced;

    private static final EnumEntryList $ENTRIES = EnumEntriesSupport.entriesOf(values());

    @NotNull
    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
