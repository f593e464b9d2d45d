/*
 * Data class holding a layout id, a Float sortOrder, a nullable backgroundColor and a list of
 * RemoteBannerV2 contents.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutLargeBanners(
    val layoutId: String,
    val sortOrder: Float,
    val contents: List<RemoteBannerV2>,
    val backgroundColor: String?
)
