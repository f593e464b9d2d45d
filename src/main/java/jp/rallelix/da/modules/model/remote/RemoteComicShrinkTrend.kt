/*
 * Pairs a RemoteComicShrink with trendCount and rank integers, and no range is enforced on either.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink

data class RemoteComicShrinkTrend(
    val comic: RemoteComicShrink,
    val trendCount: Int,
    val rank: Int
)
