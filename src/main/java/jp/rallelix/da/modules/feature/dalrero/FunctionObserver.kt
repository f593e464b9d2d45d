/*
 * Wraps a Kotlin function as a LiveData Observer that passes each value to it; equals and hashCode
 * follow the wrapped function, so two wrappers of one function instance compare equal.
 */
package jp.rallelix.da.modules.feature.dalrero

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 関数のオブジェクトを IF として包む
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
