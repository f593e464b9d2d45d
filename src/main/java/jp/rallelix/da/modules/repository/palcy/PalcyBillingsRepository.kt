/*
 * Handles coin purchases by loading the server's coin list and pairing it with the billing
 * client's product details. For a purchase, it verifies it, posts its receipt to the server, and
 * consumes it. It then saves the returned stats, emits the result and tracks the event. The paired
 * catalogue is cached in the companion, so all instances share it; getPurchaseContent fills it and
 * findPurchaseItem reads it. The result flow is also in the companion, so any instance's
 * subscribers receive every charge.
 */
package jp.rallelix.da.modules.repository.palcy

import api.PurchaseApi
import app.billing.PurchaseWrapper
import app.database.dao.UserStatsDao
import app.repository.PurchaseRepository
import app.tracking.CompletePurchaseCoin
import jp.rallelix.da.modules.model.palcy.PurchaseCoinsV2
import jp.rallelix.da.modules.model.palcy.PurchaseContentV2
import jp.rallelix.da.modules.model.palcy.PurchaseItemV2
import jp.rallelix.da.modules.model.palcy.PurchaseStats
import jp.rallelix.da.modules.model.palcy.SkyflagAppReward
import jp.rallelix.da.modules.wrapper.ads.ChargesAndroidResponseV2
import jp.rallelix.da.modules.wrapper.ads.RemoteChargeRequest
import jp.rallelix.da.modules.wrapper.ads.RemoteReceipt
import jp.rallelix.da.modules.wrapper.billings.BillingRepository
import jp.rallelix.da.modules.wrapper.billings.exception.FailedBillingClientException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

class PalcyBillingsRepository(
    private val billingClientWrapper: BillingRepository,
    private val billingService: PurchaseApi,
    private val statsDao: UserStatsDao
) :
    PurchaseRepository {

    companion object {
        /**
         * This field is not synchronized, and each getPurchaseContent call overwrites it.
         */
        private var purchaseContentCache: PurchaseContentV2? = null
        /**
         * It has no replay or extra buffer, so results emitted while nobody collects are dropped,
         * and emit waits for current collectors.
         */
        private val chargesResultFlow: MutableSharedFlow<PurchaseStats> = MutableSharedFlow()
    }

    @Throws(FailedBillingClientException::class)
    override suspend fun chargeCoin(purchase: PurchaseWrapper): PurchaseStats {
        // The purchase's product id must appear in the catalogue, or the non-null assertion throws
        // before anything is posted.
        val item = findPurchaseItem(purchase)!!
        // Verification runs before the receipt is sent, so a failure here stops the charge.
        billingClientWrapper.verifyPurchaseState(purchase, item.productDetails)
        // post
        val receipt = RemoteReceipt(
            purchase.originalJson,
            purchase.signature
        )
        val request = RemoteChargeRequest(receipts = listOf(receipt))
        val charges: ChargesAndroidResponseV2 = billingService.postChargesAndroid(request)
        val result = PurchaseStats(charges, item)
        // consume
        billingClientWrapper.consumePurchase(purchase)

        // The stats are stored before the result is emitted, so collectors run after the local
        // stats change.
        statsDao.replaceUserStats(result.stats)
        chargesResultFlow.emit(result)

        CompletePurchaseCoin(
            title = item.productDetails.title,
            productId = item.productDetails.productId,
            productType = item.productDetails.productType,
            priceCurrencyCode = item.productDetails.priceCurrencyCode,
            priceAmountMicros = item.productDetails.priceAmountMicros,
            coinValue = item.coin.value,
        ).track()
        return result
    }

    override fun getChargesResult(): SharedFlow<PurchaseStats> = chargesResultFlow

    override suspend fun getPurchaseContent(): PurchaseContentV2 {
        val purchaseCoins: PurchaseCoinsV2 = billingService.getPurchaseCoins().let { PurchaseCoinsV2(it) }
        val ids = purchaseCoins.purchaseCoins.map { it.productId }
        val productDetails = billingClientWrapper.queryProductDetails(ids)
        val items: MutableList<PurchaseItemV2> = mutableListOf()
        // If product details are null, the item list is empty. Products without a matching coin
        // are skipped, and a duplicate coin id resolves to its first entry.
        productDetails?.forEach { pd ->
            val coin = purchaseCoins.purchaseCoins.firstOrNull { it.productId == pd.productId }
            if (coin != null) {
                items.add(PurchaseItemV2(coin, pd))
            }
        }
        val content = PurchaseContentV2(items, purchaseCoins)
        purchaseContentCache = content
        return content
    }

    override suspend fun getSkyflagAppReward(): SkyflagAppReward? {
        // The result is null when the offerwall response carries no reward.
        return billingService.getSkyflagOfferwall()
            .skyflagAppReward
            ?.let { SkyflagAppReward(it) }
    }

    override fun getUpdatedPurchases(): Flow<List<PurchaseWrapper>> {
        return billingClientWrapper.updatedPurchases
    }

    @Throws(FailedBillingClientException::class)
    override suspend fun queryInAppPurchases(): List<PurchaseWrapper> {
        return billingClientWrapper.queryPurchasesAsync()
    }

    private suspend fun findPurchaseItem(purchase: PurchaseWrapper): PurchaseItemV2? {
        // A cached catalogue is reused without refreshing, so a product missing from it is not
        // found until getPurchaseContent runs again.
        val content = purchaseContentCache ?: getPurchaseContent()
        val productId = purchase.productId
        // The first item in sortedItems whose coin has this product id wins.
        return content.sortedItems.firstOrNull { it.coin.productId == productId }
    }
}
