/*
 * Feeds an item's attachments1, then its attachments2, into a sequence builder.
 */
package se.synenia.media.reader.replica.screens.state

import se.synenia.media.reader.replica.screens.ReplicaAttachmentItem
import se.synenia.media.reader.replica.screens.ReplicaItem
import se.synenia.prenly.domain.model.InsertIssue

private suspend inline fun SequenceScope<InsertIssue>.yieldChecksumAttachments(replicaItem: ReplicaItem) {
    // Throws ClassCastException for items that are not attachment items; the cast also smart-casts
    // replicaItem for the next line.
    yieldAll((replicaItem as ReplicaAttachmentItem).attachments1)
    yieldAll(replicaItem.attachments2)
}
