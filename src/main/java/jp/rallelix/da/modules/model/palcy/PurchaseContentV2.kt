/*
 * Holds purchase items and an optional app reward URL, which the secondary constructor takes from
 * PurchaseCoinsV2.
 */
package jp.rallelix.da.modules.model.palcy

data class PurchaseContentV2(
    private val items: List<PurchaseItemV2>,
    val appRewardUrl: String?,
) {
    /**
     * Stable ascending sort by coin value, computed once at construction.
     */
    val sortedItems: List<PurchaseItemV2> = items.sortedBy { it.coin.value }

    constructor(
        purchaseItems: List<PurchaseItemV2>,
        purchaseCoins: PurchaseCoinsV2,
    ) : this(purchaseItems, purchaseCoins.appRewardUrl)
}
