/*
 * Pairs a RemotePurchaseCoin list with a RemoteAppReward that may be null.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteAppReward

data class PurchaseCoinsResponse(
        val purchaseCoins: List<RemotePurchaseCoin>,
        val appReward: RemoteAppReward?
)
