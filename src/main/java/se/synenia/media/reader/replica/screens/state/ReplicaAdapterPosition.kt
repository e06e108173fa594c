/*
 * Wraps a non-negative adapter index in an inline value class. Subtraction and decrement clamp at
 * zero. Addition and increment can still go below zero with a negative operand, and then the
 * constructor check throws.
 */
package se.synenia.media.reader.replica.screens.state

import kotlin.jvm.JvmInline
import kotlin.math.max

@JvmInline
value class ReplicaAdapterPosition(
    val value: Int
) {

    /**
     * Every operator and coerceAtMost build new instances through this check. So plus(-5) on 3, or
     * coerceAtMost(-1), throws instead of clamping.
     */
    init {
        if (value < 0) {
            throw IllegalArgumentException("Position cannot be negative")
        }
    }

    /**
     * Only lowers the value. For example, 7 coerced at most 5 gives 5, while 3 returns this
     * unchanged.
     */
    fun coerceAtMost(maximumValue: Int): ReplicaAdapterPosition =
        if (value > maximumValue) ReplicaAdapterPosition(maximumValue) else this

    operator fun plus(other: ReplicaAdapterPosition): ReplicaAdapterPosition =
        plus(other.value)

    operator fun plus(other: Int): ReplicaAdapterPosition =
        ReplicaAdapterPosition(value + other)

    operator fun minus(other: ReplicaAdapterPosition): ReplicaAdapterPosition =
        minus(other.value)

    // Clamped at zero instead of going negative.
    operator fun minus(other: Int): ReplicaAdapterPosition =
        ReplicaAdapterPosition(max(value - other, 0))

    operator fun inc(): ReplicaAdapterPosition = ReplicaAdapterPosition(value + 1)
    /**
     * Decrementing 0 yields 0 rather than throwing.
     */
    operator fun dec(): ReplicaAdapterPosition = ReplicaAdapterPosition(max(value - 1, 0))

    operator fun compareTo(other: ReplicaAdapterPosition): Int = value.compareTo(other.value)
    operator fun compareTo(other: Int): Int = value.compareTo(other)
    override fun toString(): String = value.toString()
}
