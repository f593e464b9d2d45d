package app.repository

import app.billing.PurchaseWrapper
import jp.rallelix.da.modules.model.palcy.PurchaseContentV2
import jp.rallelix.da.modules.model.palcy.PurchaseStats
import jp.rallelix.da.modules.model.palcy.SkyflagAppReward
import jp.rallelix.da.modules.wrapper.billings.exception.FailedBillingClientException
import kotlinx.coroutines.flow.f_2

interface PurchaseRepository {
    fun getUpdatedPurchases(): f_2<List<PurchaseWrapper>>

    @Throws(FailedBillingClientException::class)
    suspend fun queryInAppPurchases(): List<PurchaseWrapper>

    fun getChargesResult(): f_2<PurchaseStats>

    @Throws(FailedBillingClientException::class)
    suspend fun chargeCoin(purchase: PurchaseWrapper): PurchaseStats?

    suspend fun getSkyflagAppReward(): SkyflagAppReward?

    suspend fun getPurchaseContent(): PurchaseContentV2
}
