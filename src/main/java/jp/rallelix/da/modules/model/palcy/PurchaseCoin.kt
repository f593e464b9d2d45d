/*
 * Parcelable coin offer holding a product id, coin value, bonus ticket count and sort order,
 * buildable from a remote purchase coin.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.RemotePurchaseCoin
import kotlinx.parcelize.Parcelize

@Parcelize
data class PurchaseCoin(
    val productId: String,
    val value: Int,
    val bonusTicket: Int,
    val sortOrder: Int
) : Parcelable {

    /**
     * Remote coin and bonus ticket pass through toInt, while productId and sortOrder copy across
     * unchanged.
     */
    constructor(remote: RemotePurchaseCoin) : this(
        productId = remote.productId,
        value = remote.coin.toInt(),
        bonusTicket = remote.bonusTicket.toInt(),
        sortOrder = remote.sortOrder
    )
}
