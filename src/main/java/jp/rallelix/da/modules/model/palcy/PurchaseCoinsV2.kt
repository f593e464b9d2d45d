/*
 * Converts the remote coin purchase response, mapping each entry to PurchaseCoinV2 in order.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.PurchaseCoinsResponseV2

data class PurchaseCoinsV2(
    val purchaseCoins: List<PurchaseCoinV2>,
    val appRewardUrl: String?
) {
    constructor(remote: PurchaseCoinsResponseV2) : this(
        purchaseCoins = remote.purchaseCoins.map { PurchaseCoinV2(it) },
        appRewardUrl = remote.appRewardUrl
    )
}
