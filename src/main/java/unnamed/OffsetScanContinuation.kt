/*
 * Walks the int arrays of owner.blocks as a resumable coroutine, stepping six entries at a time,
 * and passes each running offset whose owner.slotAt value is not -1 to a ValueSink. The offset is
 * a single counter over all blocks that grows by 6 per step, so blocks of sizes 12 and 6 yield
 * offsets 0 and 6, then 12. invoke builds a fresh instance through create and starts it at label
 * 0. When a send suspends, the iterator, block, offset and index are saved in the fields and
 * invokeSuspend resumes at label 1.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Sends every sixth offset whose slot in [owner] is set. */
class OffsetScanContinuation(val owner: SlotGroups, completion: Continuation<Any?>) :
    SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {

    /**
     * Resume state, filled in just before each send so the scan can pick up at the same block and
     * step.
     */
    var blockIterator: Iterator<*>? = null
    var block: IntArray? = null
    var offset: Int = 0
    var index: Int = 0
    /**
     * 0 means the scan has not started; 1 means it stopped inside a send.
     */
    var label: Int = 0
    var sink: Any? = null

    /**
     * Gives the new machine the same owner and the sink passed as value, starting at label 0.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val continuation = OffsetScanContinuation(owner, completion)
        continuation.sink = value
        return continuation
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Casts the first argument to ValueSink and runs the new machine straight away with Unit
        // as its resume value.
        return (create(p1 as ValueSink, p2 as Continuation<Any?>) as OffsetScanContinuation).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val sink: ValueSink
        var offset: Int
        val iterator: Iterator<*>
        if (this.label != 0) {
            if (this.label != 1) {
                // Only labels 0 and 1 are valid states.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            var index = this.index
            offset = this.offset
            val block = this.block!!
            iterator = this.blockIterator!!
            sink = this.sink as ValueSink
            RuntimeChecks.throwOnFailure(result)
            // Continue the interrupted block after the offset that was sent last.
            while (true) {
                // The offset at the saved position was already sent, so the step comes before the
                // check.
                index += 6
                offset += 6
                if (index >= block.size) {
                    // The block is done; the outer loop below carries on with the next block from
                    // the same iterator.
                    break
                }
                if (owner.slotAt(offset) == -1) {
                    continue
                }
                // Every local is stored before the send because a suspended send resumes this same
                // object through invokeSuspend.
                this.sink = sink
                this.blockIterator = iterator
                this.block = block
                this.offset = offset
                this.index = index
                this.label = 1
                // Returning the marker gives control back to the caller; any other result keeps
                // the scan going.
                if (sink.send(this, offset) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
        } else {
            RuntimeChecks.throwOnFailure(result)
            sink = this.sink as ValueSink
            // The first run starts at the first block with offset 0.
            iterator = owner.blocks.iterator()
            offset = 0
        }
        while (iterator.hasNext()) {
            val block = iterator.next() as IntArray
            var index = 0
            while (index < block.size) {
                if (owner.slotAt(offset) != -1) {
                    this.sink = sink
                    this.blockIterator = iterator
                    this.block = block
                    this.offset = offset
                    this.index = index
                    this.label = 1
                    if (sink.send(this, offset) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                index += 6
                offset += 6
            }
        }
        // Reached only after every block has been scanned without a pending suspension.
        return Unit
    }
}
