/*
 * Links billing to the server. It offers a Flow of updated purchases, a query for in-app
 * purchases, coin charging for a purchase and a Flow of charge results, plus reward and
 * purchase-content fetches.
 */
package app.repository

import app.billing.PurchaseWrapper
import jp.rallelix.da.modules.model.palcy.PurchaseContentV2
import jp.rallelix.da.modules.model.palcy.PurchaseStats
import jp.rallelix.da.modules.model.palcy.SkyflagAppReward
import jp.rallelix.da.modules.wrapper.billings.exception.FailedBillingClientException
import kotlinx.coroutines.flow.Flow

interface PurchaseRepository {
    fun getUpdatedPurchases(): Flow<List<PurchaseWrapper>>

    @Throws(FailedBillingClientException::class)
    suspend fun queryInAppPurchases(): List<PurchaseWrapper>

    fun getChargesResult(): Flow<PurchaseStats>

    /**
     * Like queryInAppPurchases, this declares FailedBillingClientException; it may also return
     * null.
     */
    @Throws(FailedBillingClientException::class)
    suspend fun chargeCoin(purchase: PurchaseWrapper): PurchaseStats?

    suspend fun getSkyflagAppReward(): SkyflagAppReward?

    suspend fun getPurchaseContent(): PurchaseContentV2
}
