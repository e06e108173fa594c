/*
 * Doubly linked list of map entries with lookup by key, removal, and value-based equality and
 * hashing. Every iterator it hands out is recorded in a weak map. removeEntry notifies each
 * recorded iterator about a node before unlinking it, and iterators that callers drop leave the
 * map once they are garbage collected.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class EntryList implements Iterable<Map.Entry> {

    public EntryNode head;
    public EntryNode tail;

    public final WeakHashMap<EntryIterator, Boolean> iterators = new WeakHashMap<>();

    /**
     * Calls equals on each stored key with the argument, from head to tail, so the first node with
     * an equal key wins; returns null if none matches.
     */
    public EntryNode findEntry(Object key) {
        EntryNode next;
        for (next = head; next != null && !next.key.equals(key); next = next.next) {
        }
        return next;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof EntryList) {
            EntryList nl = (EntryList) other;
            // Lists of different size are unequal without being walked; otherwise entries are
            // compared pairwise in order.
            if (size != nl.size) {
                return false;
            } else {
                Iterator ours = iterator();
                Iterator theirs = nl.iterator();
                while (ours.hasNext() && theirs.hasNext()) {
                    Map.Entry e = (Map.Entry) ours.next();
                    Object o = theirs.next();
                    if (e == null && o != null || e != null && !e.equals(o)) {
                        return false;
                    }
                }
                return !ours.hasNext() && !theirs.hasNext();
            }
        } else {
            return false;
        }
    }

    /**
     * equals trusts this count before walking the lists, so it must match the number of linked
     * nodes.
     */
    public int size = 0;

    public Object removeEntry(Object key) {
        EntryNode e = findEntry(key);
        if (e == null) {
            return null;
        } else {
            // Iterators are notified while e still holds its prev and next links.
            --size;
            WeakHashMap<EntryIterator, Boolean> iterators = this.iterators;
            if (!iterators.isEmpty()) {
                Iterator iterator = iterators.keySet().iterator();

                while (iterator.hasNext()) {
                    // Each recorded key is cast to EntryRemovalListener, so every iterator put in
                    // the map must implement it.
                    EntryRemovalListener listener = (EntryRemovalListener) iterator.next();
                    listener.onEntryRemoved(e);
                }
            }
            EntryNode p = e.prev;
            if (p != null) {
                p.next = e.next;
            } else {
                head = e.next;
            }
            EntryNode n = e.next;
            if (n != null) {
                n.prev = p;
            } else {
                tail = p;
            }
            // Clearing e's links stops the removed node from reaching back into the list.
            e.next = null;
            e.prev = null;
            return e.value;
        }
    }

    @Override
    public final int hashCode() {
        int h = 0;
        Iterator i = iterator();
        while (i.hasNext()) {
            // Summing entry hashes makes the result independent of order, even though equals
            // depends on order.
            h += ((Map.Entry) i.next()).hashCode();
        }
        return h;
    }

    @Override
    public final Iterator iterator() {
        // Iterators created by equals, hashCode and toString are recorded too, and stay in the map
        // until collected.
        EntryIterator iterator = new EntryIterator(head, tail, 0);
        iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {

        StringBuilder sb = new StringBuilder("[");
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
