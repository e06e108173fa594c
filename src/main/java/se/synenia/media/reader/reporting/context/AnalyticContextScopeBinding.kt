/*
 * Collects the handles bound to one scope and, on its single effective close, reports each handle
 * through onScopeClose and then calls onBindingClose; a handle added after close is reported at
 * once.
 */
package se.synenia.media.reader.reporting.context

import java.util.concurrent.atomic.AtomicBoolean

internal sealed class AnalyticContextScopeBinding(
    private val onScopeClose: (String) -> Unit,
    private val onBindingClose: () -> Unit,
) : AutoCloseable {
    private val contextHandles = mutableSetOf<AnalyticContextHandle>()
    private val open = AtomicBoolean(true)

    @Synchronized
    fun addContext(handle: AnalyticContextHandle) {
        if (open.get()) contextHandles.add(handle)
        else onScopeClose(handle.value)
    }

    @Synchronized
    override fun close() = if (open.getAndSet(false)) {
        contextHandles.forEach { onScopeClose(it.value) }
        contextHandles.clear()

        onBindingClose()
    } else Unit
}
