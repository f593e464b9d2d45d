/*
 * Contract over the billing client: exposes a flow of purchase updates, queries products and
 * purchases, verifies and consumes purchases, and hands out the launcher for buying.
 */
package jp.rallelix.da.modules.wrapper.billings

import app.billing.ProductDetailsWrapper
import app.billing.PurchaseWrapper
import jp.rallelix.da.modules.wrapper.billings.exception.FailedBillingClientException
import kotlinx.coroutines.flow.Flow

interface BillingRepository {

    val updatedPurchases: Flow<List<PurchaseWrapper>>

    val billingFlowLauncher: BillingFlowLauncher

    /**
     * Returns a nullable list, so callers must handle null as well as empty.
     */
    suspend fun queryProductDetails(productIds: List<String>): List<ProductDetailsWrapper>?

    @Throws(FailedBillingClientException::class)
    suspend fun queryPurchasesAsync(): List<PurchaseWrapper>

    suspend fun verifyPurchaseState(
        purchase: PurchaseWrapper,
        productDetails: ProductDetailsWrapper
    )

    @Throws(FailedBillingClientException::class)
    suspend fun consumePurchase(purchase: PurchaseWrapper)
}
