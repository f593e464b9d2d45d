/*
 * Precomputes a price-sorted item list and the highest-value item once, at construction.
 */
package jp.rallelix.da.modules.model.palcy

data class PurchaseContent(
    private val items: List<PurchaseItem>,
    val appReward: AppReward?
) {

    /**
     * sortedBy is stable, so items with equal sort keys keep their input order.
     */
    val sortedItems: List<PurchaseItem> = items.sortedBy { item ->
        item.priceInfo.sortKey
    }

    /**
     * This is null for an empty list, and on ties the first item wins.
     */
    val maxPurchaseItem: PurchaseItem? = items.maxByOrNull { item ->
        item.priceInfo.value
    }

    constructor(
        purchaseItems: List<PurchaseItem>,
        purchaseCoins: PurchaseCoins
    ) : this(
        items = purchaseItems,
        appReward = purchaseCoins.appReward,
    )
}
