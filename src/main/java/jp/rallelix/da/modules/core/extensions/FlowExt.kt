/*
 * Collects the flow in the owner's lifecycle coroutine scope and passes each value to the action
 * only when the owner is resumed.
 */
package jp.rallelix.da.modules.core.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Values emitted while the owner is not resumed are dropped, not buffered.
inline fun <T> Flow<T>.collectWhenResumedIn(
    lifecycleOwner: LifecycleOwner,
    crossinline action: suspend (value: T) -> Unit
) {
    // The launched collector is cancelled when the owner is destroyed, but it keeps running while
    // the owner is paused or stopped.
    lifecycleOwner.lifecycleScope.launch {
        collect { value ->
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                action.invoke(value)
            }
        }
    }
}
