/*
 * Adapts a single-argument function into a lifecycle Observer and forwards each changed value to
 * it. Equality and hashing depend only on the wrapped function, so two wrappers around the same
 * function count as the same observer.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to the wrapped function.
internal class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = this.function

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter with an equal delegate matches, whatever its
        // class.
        return other is Observer<*> && other is FunctionAdapter &&
            this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        // Hashes the delegate, in line with equals.
        return this.functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        this.function(value)
    }
}
