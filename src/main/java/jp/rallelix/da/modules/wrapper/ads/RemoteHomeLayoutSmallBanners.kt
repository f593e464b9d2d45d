/*
 * Immutable value record whose contents is a list of RemoteBannerV2, kept with a layout id,
 * sortOrder and a nullable color.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeLayoutSmallBanners(
        val layoutId: String,
        val sortOrder: Float,
        val contents: List<RemoteBannerV2>,
        val backgroundColor: String?
)
