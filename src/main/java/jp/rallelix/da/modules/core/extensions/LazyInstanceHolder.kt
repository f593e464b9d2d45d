/*
 * Caches the first non-null result of function, so parameters passed to later get calls are
 * ignored.
 */
package jp.rallelix.da.modules.core.extensions

class LazyInstanceHolder<P, out T>(
    val function: P.() -> T
) {
    private var instance: @UnsafeVariance T? = null

    fun get(param: P): T {
        if (instance == null) {
            instance = function(param)
        }
        @Suppress("UNCHECKED_CAST")
        return instance as T
    }
}
