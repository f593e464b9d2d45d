/*
 * Holds a layout id, a Float sort order, a list of RemoteHomeBanner entries that the type allows
 * to be empty, and a nullable background color.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutBanner(
    val layoutId: String,
    val sortOrder: Float,
    val contents: List<RemoteHomeBanner>,
    val backgroundColor: String?
)
