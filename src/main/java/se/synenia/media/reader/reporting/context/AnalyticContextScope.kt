/*
 * Describes the lifetime a context is tied to; the variants are data classes or a data object, so
 * equal scopes map to one registry binding, and each toString gives a short label.
 */
package se.synenia.media.reader.reporting.context

import org.koin.core.scope.Scope
import se.synenia.media.reader.base.generic.extension.hexHashCode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

sealed interface AnalyticContextScope {
    data class KoinScope(
        val koinScopeId: String
    ) : AnalyticContextScope {
        constructor(scope: Scope) : this(scope.id)

        override fun toString(): String = "KoinScope[$koinScopeId]"
    }

    data class ViewModelScope(
        val viewModel: ViewModel
    ) : AnalyticContextScope {
        override fun toString(): String = "ViewModelScope[${viewModel.hexHashCode()}]"
    }

    data class LifecycleScope(
        val lifecycle: Lifecycle,
        val event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ) : AnalyticContextScope {
        /**
         * Takes the default ON_DESTROY event.
         */
        constructor(owner: LifecycleOwner) : this(owner.lifecycle)

        /**
         * Example: the default ON_DESTROY has target state DESTROYED, giving a label that starts
         * with LifecycleScope[destroyed-.
         */
        override fun toString(): String = "LifecycleScope[${event.targetState.name.lowercase()}-${lifecycle.hexHashCode()}]"
    }

    data object GlobalScope : AnalyticContextScope {
        override fun toString(): String = "GlobalScope"
    }
}
