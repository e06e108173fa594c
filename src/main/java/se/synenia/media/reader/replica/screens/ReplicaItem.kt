/*
 * Looks up the part of a replica item's spread.
 */
package se.synenia.media.reader.replica.screens

/**
 * Interstitial and attachment items have no part, so they give null.
 */
val ReplicaItem.part: String? get() = when (this) {
    is ReplicaPageItem -> spread.part
    is ReplicaSpreadItem -> spread.part
    is InterstitialItem, is ReplicaAttachmentItem -> null
}
