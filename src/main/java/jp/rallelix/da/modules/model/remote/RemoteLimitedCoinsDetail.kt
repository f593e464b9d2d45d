/*
 * Wraps a single list of RemoteComicLimitedCoin entries as one immutable value.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicLimitedCoin

data class RemoteLimitedCoinsDetail(
    val limitedCoins: List<RemoteComicLimitedCoin>,
)
