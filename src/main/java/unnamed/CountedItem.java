/*
 * List item that carries a single int count, set once at construction.
 */
package unnamed;

public final class CountedItem extends ListItemBase {
    public final int count;

    public CountedItem(int count) {
        this.count = count;
    }
}
