/*
 * Hands out one AnalyticContext per handle value, created from the registry's own Koin scope with
 * the handle id and a removal callback, and cached in a concurrent map. A request with a
 * non-global AnalyticContextScope also adds the handle to one AnalyticContextScopeBinding kept per
 * scope. When that binding closes, it closes each of its contexts through onContextScopeClose,
 * each context's close calls onContextClosed to drop its map entry, and the binding's listener
 * drops the binding itself. Closing the registry's Koin scope closes all cached contexts and
 * clears both maps.
 */
package se.synenia.media.reader.reporting.context

import java.util.concurrent.ConcurrentHashMap
import org.koin.core.annotation.Single
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback
import org.koin.ext.getFullName
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import timber.log.Timber

@Single
class AnalyticContextRegistry : KoinScopeComponent, ScopeCallback {
    private val contexts = ConcurrentHashMap<String, AnalyticContext>()
    private val bindings = ConcurrentHashMap<AnalyticContextScope, AnalyticContextScopeBinding>()

    /**
     * Reuses the scope named after this class if it exists, else creates it with the
     * AnalyticContext type qualifier, which is the scope DefaultAnalyticContext is declared in.
     */
    override val scope: Scope = getKoin().let { koin ->
        val fullName = AnalyticContextRegistry::class.getFullName()
        val qualifier = TypeQualifier(AnalyticContext::class)
        koin.getScopeOrNull(fullName) ?: koin.createScope(fullName, qualifier)
    }
    private val onContextClosed: (String) -> Unit = { handleId -> contexts.remove(handleId) }
    /**
     * Only closes the context; its removal from contexts comes through onContextClosed when the
     * context's close runs.
     */
    private val onContextScopeClose: (String) -> Unit = { handleId -> contexts[handleId]?.close() }

    init {
        scope.registerCallback(this)
    }

    override fun onScopeClose(scope: Scope) {
        // Contexts built here remove themselves from contexts while being closed, and
        // ConcurrentHashMap iteration tolerates that removal.
        contexts.forEach { (_, context) -> context.close() }
        contexts.clear()
        bindings.clear()
    }

    private fun bindContext(handle: AnalyticContextHandle, scope: AnalyticContextScope) {
        if (scope == AnalyticContextScope.GlobalScope) return

        // If two threads build a binding for the same scope, putIfAbsent keeps whichever was
        // stored first, so both handles land in one binding.
        val binding = bindings[scope] ?: createContextScopeBinding(scope)?.let { created ->
            bindings.putIfAbsent(scope, created) ?: created
        }
        binding?.addContext(handle)
    }

    private fun createContextScopeBinding(scope: AnalyticContextScope): AnalyticContextScopeBinding? = when (scope) {
        AnalyticContextScope.GlobalScope -> null
        is AnalyticContextScope.KoinScope -> {
            val koinScope = getKoin().getScopeOrNull(scope.koinScopeId)
            if (koinScope != null) {
                KoinScopeBinding(koinScope, onContextScopeClose, OnBindingCloseListener(scope))
            } else {
                // No live Koin scope with this id, so there is nothing to bind to.
                Timber.w("No Koin scope %s to bind an analytic context to", scope.koinScopeId)
                null
            }
        }
        is AnalyticContextScope.LifecycleScope -> {
            LifecycleScopeBinding(scope.lifecycle, scope.event, onContextScopeClose, OnBindingCloseListener(scope))
        }
        is AnalyticContextScope.ViewModelScope -> {
            ViewModelScopeBinding(scope.viewModel, onContextScopeClose, OnBindingCloseListener(scope))
        }
    }

    inner class OnBindingCloseListener(private val scope: AnalyticContextScope) : () -> Unit {
        override fun invoke() {
            // Lets a later request for an equal scope build a fresh binding.
            bindings.remove(scope)
        }
    }

    fun getContext(contextHandle: AnalyticContextHandle, contextScope: AnalyticContextScope = AnalyticContextScope.GlobalScope): AnalyticContext {
        // When the same handle is requested concurrently, only the instance stored first is returned.
        return contexts.getOrPut(contextHandle.value) {
            // Binding happens only when the context is created, so asking again for a cached
            // handle with another scope returns it unchanged and not bound to the new scope.
            scope.get<AnalyticContext>(parameters = { parametersOf(contextHandle.value, onContextClosed) }).also {
                bindContext(contextHandle, contextScope)
            }
        }
    }

    fun getContext(contextHandle: AnalyticContextHandle, viewModel: ViewModel): AnalyticContext {
        return getContext(contextHandle, AnalyticContextScope.ViewModelScope(viewModel))
    }

    fun getContext(contextHandle: AnalyticContextHandle, lifecycleOwner: LifecycleOwner): AnalyticContext {
        // Always binds to the owner's default lifecycle event.
        return getContext(contextHandle, AnalyticContextScope.LifecycleScope(lifecycleOwner))
    }
}
