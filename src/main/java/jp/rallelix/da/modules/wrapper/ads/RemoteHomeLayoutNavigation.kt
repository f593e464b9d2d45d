/*
 * Data class pairing layout fields with one RemoteNavigation payload; only backgroundColor may be
 * null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutNavigation(
    val layoutId: String,
    val sortOrder: Float,
    val contents: RemoteNavigation,
    val backgroundColor: String?
)
