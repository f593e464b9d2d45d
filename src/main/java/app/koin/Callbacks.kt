/*
 * Holds an optional onClose callback taking a T; null means none.
 */
package app.koin

data class Callbacks<T>(
    val onClose: ((T) -> Unit)? = null,
)
