/*
 * Maps a remote coin product into the app model used for coin purchase offers.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemotePurchaseCoinV2

data class PurchaseCoinV2(
    val productId: String,
    val value: Int,
    val catchphrase: String?,
    val remainCount: Int?,
    val additionalCoin: Int?,
    val bonusTicket: Int,
    val sortOrder: Int
) {
    /**
     * Arguments fill fields by position: the remote coin becomes value, and the nullable
     * catchphrase, remainCount and additionalCoin stay null whenever the remote values are null.
     */
    constructor(remote: RemotePurchaseCoinV2) : this(
        remote.productId,
        remote.coin.toInt(),
        remote.catchphrase,
        remote.remainCount,
        remote.additionalCoin,
        remote.bonusTicket.toInt(),
        remote.sortOrder
    )
}
