/*
 * Converts a remote coin-purchase response, mapping each coin in order and keeping a null app
 * reward null.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.model.remote.PurchaseCoinsResponse

data class PurchaseCoins(
    val purchaseCoins: List<PurchaseCoin>,
    val appReward: AppReward?,
) {

    constructor(remote: PurchaseCoinsResponse) : this(
        purchaseCoins = remote.purchaseCoins.map { remoteCoin ->
            PurchaseCoin(remoteCoin)
        },
        appReward = remote.appReward?.let { AppReward(it) },
    )
}
