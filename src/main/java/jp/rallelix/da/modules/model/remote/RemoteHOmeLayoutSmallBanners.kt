/*
 * Carries a layout's id, its float sort position and its banner list.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteBannerV2

data class RemoteHOmeLayoutSmallBanners(
    val layoutId: String,
    val sortOrder: Float,
    val contents: List<RemoteBannerV2>
)
