/*
 * Holds a layout id, a Float sort order, a list of RemoteBannerV2 entries that the type allows to
 * be empty, and a nullable background color.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutImageBanners(
    val layoutId: String,
    val sortOrder: Float,
    val contents: List<RemoteBannerV2>,
    val backgroundColor: String?
)
