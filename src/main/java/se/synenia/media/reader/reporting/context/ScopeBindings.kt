package se.synenia.media.reader.reporting.context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback

/** Closes its contexts when the Koin scope closes. */
internal class KoinScopeBinding(
    scope: Scope,
    onScopeClose: (String) -> Unit,
    onBindingClose: () -> Unit,
) : AnalyticContextScopeBinding(onScopeClose, onBindingClose) {
    init {
        scope.registerCallback(object : ScopeCallback {
            override fun onScopeClose(scope: Scope) = close()
        })
    }
}

/** Closes its contexts when the lifecycle reaches [event]. */
internal class LifecycleScopeBinding(
    lifecycle: Lifecycle,
    event: Lifecycle.Event,
    onScopeClose: (String) -> Unit,
    onBindingClose: () -> Unit,
) : AnalyticContextScopeBinding(onScopeClose, onBindingClose) {
    init {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, current: Lifecycle.Event) {
                if (current == event) {
                    source.lifecycle.removeObserver(this)
                    close()
                }
            }
        })
    }
}

/** Closes its contexts when the ViewModel is cleared. */
internal class ViewModelScopeBinding(
    viewModel: ViewModel,
    onScopeClose: (String) -> Unit,
    onBindingClose: () -> Unit,
) : AnalyticContextScopeBinding(onScopeClose, onBindingClose) {
    init {
        viewModel.addCloseable(this)
    }
}
