/*
 * Immutable value holding a layout id, a Float sort order and a nullable background color, with no
 * contents payload.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutABJ(
    val layoutId: String,
    val sortOrder: Float,
    val backgroundColor: String?
)
