/*
 * Holds the list of purchasable coin products and builds it from a PurchaseContentV2 response.
 */
package jp.rallelix.da.modules.feature.coin

import jp.rallelix.da.modules.model.palcy.PurchaseContentV2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Each sortedItems entry is wrapped in order and frozen into an immutable list.
 */
data class PurchaseCoinModel(val productList: ImmutableList<PurchaseCoinItemModel>) {
    constructor(
        model: PurchaseContentV2,
    ) : this(
        model.sortedItems.map { PurchaseCoinItemModel(it) }.toImmutableList(),
    )
}
