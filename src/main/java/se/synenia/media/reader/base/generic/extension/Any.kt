package se.synenia.media.reader.base.generic.extension

/** The identity hash code in hex, for logs and toString. */
fun Any.hexHashCode(): String = Integer.toHexString(System.identityHashCode(this))
