/*
 * Flattens a PurchaseItemV2 into an immutable model for one coin product, taking the id and price
 * from productDetails and the counts and texts from coin.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.PurchaseItemV2

@Immutable
data class PurchaseCoinItemModel(
    val id: String,
    val coin: Int,
    val ticket: Int,
    val price: String,
    val catchphrase: String?,
    val remainCount: Int?,
    val additionalCoin: Int?,
) {
    /**
     * A missing formatted price becomes an empty string, while the other nullable fields pass
     * through as null.
     */
    constructor(model: PurchaseItemV2) : this(
        model.productDetails.productId,
        model.coin.value,
        model.coin.bonusTicket,
        model.productDetails.formattedPrice ?: "",
        model.coin.catchphrase,
        model.coin.remainCount,
        model.coin.additionalCoin,
    )
}
