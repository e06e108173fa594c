/*
 * Value pair of an AudioItem and a queue id, compared on both fields, so the same audio item under
 * two queue ids counts as two different entries.
 */
package unnamed;

public final class AudioServiceQueueItem {

    public final long queueId;

    public final AudioItem audioItem;

    public AudioServiceQueueItem(AudioItem audioItem, long queueId) {
        this.queueId = queueId;
        this.audioItem = audioItem;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioServiceQueueItem)) {
            return false;
        }
        AudioServiceQueueItem that = (AudioServiceQueueItem) other;

        if (this.queueId != that.queueId) {
            return false;
        }
        return Checks.areEqual(this.audioItem, that.audioItem);
    }

    @Override
    public final int hashCode() {
        // Dereferences audioItem, so hashing requires it to be non-null; queueId's hash is
        // weighted by 31 before the item's hash is added.
        return this.audioItem.hashCode() + Long.hashCode(this.queueId) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AudioServiceQueueItem(queueId=").append(this.queueId);
        return builder.append(", audioItem=").append(this.audioItem).append(')')
                .toString();
    }
}
