/*
 * Wraps a factory in a LazyInstanceHolder built on first access, and widens a String's Int hash
 * code to Long.
 */
package app.extensions

import jp.rallelix.da.modules.core.extensions.LazyInstanceHolder

fun <P, T: Any> lazyInstanceHolder(function: (P) -> T): Lazy<LazyInstanceHolder<P, T>> {
    return lazy { LazyInstanceHolder(function) }
}

fun String.stringHashCode(): Long {
    return this.hashCode().toLong()
}
