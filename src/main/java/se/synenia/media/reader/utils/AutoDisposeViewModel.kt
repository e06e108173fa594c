package se.synenia.media.reader.utils

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.CoroutineScope

/** A ViewModel whose work is bound to a coroutine scope that ends when the ViewModel is cleared. */
abstract class AutoDisposeViewModel(app: Application) : AndroidViewModel(app) {
    abstract fun requestScope(): CoroutineScope
}
