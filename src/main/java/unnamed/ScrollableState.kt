/*
 * Holds the settings and mutable state of one scrollable axis and turns scroll deltas and fling
 * velocities into scrolls through its target. Offsets are packed as two floats in one Long, x in
 * the high 32 bits and y in the low 32 bits. axisValue, toOffset and reverseOffset convert between
 * that packed form and a single-axis float, applying reverseDirection. dispatchScroll passes a
 * delta to the nested-scroll parent, then to the consumer, then back to the parent, while fling
 * sets isScrolling around a scroll run through performScroll.
 */
package unnamed

class ScrollableState(
    @JvmField var target: ScrollTarget,
    @JvmField var overscroll: Overscroll,
    @JvmField var fling: FlingHandler,
    @JvmField var axis: ScrollAxis,
    @JvmField var reverseDirection: Boolean,
    @JvmField var nestedScroll: NestedScrollHost,
    @JvmField val settings: ScrollSettings
) {
    @JvmField var isScrolling: Boolean = false
    @JvmField var scrollSource: Int = 1
    @JvmField var currentConsumer: ScrollConsumer = ScrollConsumers.initial
    @JvmField val nestedConsumer: NestedScrollConsumer = NestedScrollConsumer(this)
    @JvmField val scrollAction: ScrollLambda = ScrollLambda(this, 1)

    companion object {
        /**
         * Lets the attached nested-scroll parent consume first, scrolls the remainder along this
         * axis through [consumer], then offers what is left to the parent again.
         */
        @JvmStatic
        fun dispatchScroll(state: ScrollableState, consumer: ScrollConsumer, delta: Long, source: Int): Long {
            val node = state.nestedScroll.node
            val preParent = if (node != null && node.isAttached) {
                NodeTraversal.findAncestor(node) as NestedScrollNode?
            } else {
                null
            }
            // With no attached ancestor the parent consumes nothing, so the whole delta is
            // available here.
            val preConsumed = if (preParent != null) preParent.onPreScroll_OzD1aCk(delta, source) else 0L
            val available = OffsetMath.subtract(delta, preConsumed)
            // The available delta is cut down to this axis, flipped for reverseDirection and
            // reduced to a float for the consumer. The consumer's result is then packed and
            // flipped back, so consumed is in the caller's direction.
            val consumed = state.reverseOffset(
                state.toOffset(
                    consumer.scrollBy(
                        state.axisValue(
                            state.reverseOffset(
                                OffsetMath.singleAxis(if (state.axis == ScrollAxis.Horizontal) 1 else 2, available)
                            )
                        )
                    )
                )
            )
            val remaining = OffsetMath.subtract(available, consumed)
            val postNode = state.nestedScroll.node
            val postParent = if (postNode != null && postNode.isAttached) {
                NodeTraversal.findAncestor(postNode) as NestedScrollNode?
            } else {
                null
            }
            val postConsumed = if (postParent != null) postParent.onPostScroll_DzOQY0M(consumed, remaining, source) else 0L
            // Returns the sum of the pre-scroll, own and post-scroll consumption: a delta of 10
            // with 2, 5 and 1 consumed returns 8.
            return OffsetMath.add(OffsetMath.add(preConsumed, consumed), postConsumed)
        }
    }

    suspend fun fling(velocity: Long): VelocityPair {
        val remaining = LongHolder()
        // remaining starts at the full velocity and is passed to the fling block; whatever it
        // holds after the scroll is returned.
        remaining.value = velocity
        isScrolling = true
        performScroll(ScrollPriority.Default, FlingBlock(this, remaining, velocity, null))
        isScrolling = false
        return VelocityPair(remaining.value)
    }

    fun reverse(f: Float): Float = if (reverseDirection) f * -1 else f

    /**
     * Scaling by -1 negates both packed components at once, while reverse negates a single float.
     */
    fun reverseOffset(x: Long): Long = if (reverseDirection) OffsetMath.scale(-1.0f, x) else x

    suspend fun performScroll(priority: ScrollPriority, block: SuspendScrollBlock) {
        target.scroll(priority, ScopedScrollBlock(this, block, null))
    }

    /** Reads this axis' component from a packed two-float offset. */
    fun axisValue(offset: Long): Float =
        Float.fromBits((if (axis == ScrollAxis.Horizontal) offset shr 32 else offset and 0xffffffffL).toInt())

    /** Packs [value] into a two-float offset on this axis, with zero on the other. */
    fun toOffset(value: Float): Long {
        if (value == 0.0f) {
            return 0L
        }
        val low: Long
        val high: Long
        // Horizontal puts the value in the high half and 0f in the low half, vertical does the
        // reverse, which matches how axisValue reads them.
        if (axis == ScrollAxis.Horizontal) {
            val bits = value.toRawBits().toLong()
            low = 0.0f.toRawBits().toLong()
            high = bits shl 32
        } else {
            val bits = 0.0f.toRawBits().toLong()
            low = value.toRawBits().toLong()
            high = bits shl 32
        }
        // The mask stops a negative float's sign-extended low word from overwriting the high half:
        // -1f raw bits as a Long would otherwise set every upper bit.
        return high or (low and 0xffffffffL)
    }
}
