/*
 * Immutable holder that pairs an id and a float sortOrder with RemoteBannerV2 contents.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicDetailBanner(
    val id: String,
    val sortOrder: Float,
    val contents: RemoteBannerV2,
)
