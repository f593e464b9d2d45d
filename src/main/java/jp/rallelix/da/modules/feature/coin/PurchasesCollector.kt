/*
 * Adapts the purchase-update flow to the view model. Each emitted list is handed to
 * consumePurchases, and emit suspends until that call returns.
 */
package jp.rallelix.da.modules.feature.coin

import app.billing.PurchaseWrapper
import kotlinx.coroutines.flow.FlowCollector

internal class PurchasesCollector(private val viewModel: PurchaseCoinViewModel) : FlowCollector<List<PurchaseWrapper>> {
    override suspend fun emit(value: List<PurchaseWrapper>) {
        collectPurchases(value)
    }

    private suspend fun collectPurchases(purchases: List<PurchaseWrapper>) {
        viewModel.consumePurchases(purchases)
    }
}
