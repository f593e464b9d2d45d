/*
 * Connects in-app billing with a remote billing service and local DAOs. It posts purchase receipts
 * for charging, fetches the coin catalogue, and merges store SKU details with that catalogue into
 * a cached PurchaseContent. updateSkuDetails calls getPurchaseCoins, so the coins are fetched and
 * stored before items are built. getPurchaseItem reads only the cached content, so it can find an
 * item only after updateSkuDetails has inserted content. Service and DAO work runs on
 * Dispatchers.IO.
 */
package jp.rallelix.da.modules.repository.billings

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import service.BillingService
import jp.rallelix.da.modules.core.interfaces.exception.NotFoundCacheException
import jp.rallelix.da.modules.database.interfaces.StatsDao
import jp.rallelix.da.modules.database.interfaces.billing.PurchaseContentDao
import jp.rallelix.da.modules.database.interfaces.billing.SkuDetailsDao
import jp.rallelix.da.modules.model.palcy.ChargesResult
import jp.rallelix.da.modules.model.palcy.PurchaseCoins
import jp.rallelix.da.modules.model.palcy.PurchaseContent
import jp.rallelix.da.modules.model.palcy.PurchaseItem
import jp.rallelix.da.modules.model.palcy.SkuHolder
import jp.rallelix.da.modules.model.remote.RemoteChargeRequest
import jp.rallelix.da.modules.model.remote.RemoteReceipt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import dao.PurchaseCoinsDao
import entity.SortablePurchaseCoins

class BillingsRepository(
    private val billingService: BillingService,
    private val statsDao: StatsDao,
    private val purchaseContentDao: PurchaseContentDao,
    private val purchaseCoinsDao: PurchaseCoinsDao,
    private val skuDetailsDao: SkuDetailsDao
) {

    /**
     * Null rows from the DAO are skipped rather than emitted, and getPurchaseContent hands out
     * this one LiveData instance.
     */
    private val purchaseContent = purchaseContentDao.observePurchaseContent().mapNotNull { it?.toPurchaseContent() }.asLiveData()

    @Synchronized
    suspend fun chargeCoin(purchase: Purchase): ChargesResult = withContext(Dispatchers.IO) {
        // The receipt pairs the purchase's original JSON with its signature and is sent as a
        // one-element list.
        val request = RemoteChargeRequest(listOf(RemoteReceipt(purchase.originalJson, purchase.signature)))
        ChargesResult(billingService.postCharges(request)).apply {
            // Stats are written only after postCharges returns, so a failed call leaves the stored
            // stats unchanged.
            statsDao.updateStats(stats)
        }
    }

    @Synchronized
    suspend fun getPurchaseCoins(): PurchaseCoins = withContext(Dispatchers.IO) {
        PurchaseCoins(billingService.getPurchaseCoins()).apply {
            purchaseCoinsDao.insert(SortablePurchaseCoins(this))
        }
    }

    fun getPurchaseContent(): LiveData<PurchaseContent> {
        return purchaseContent
    }

    suspend fun getPurchaseItem(purchase: Purchase): PurchaseItem = withContext(Dispatchers.IO) {
        // A missing cache or no item with a matching sku both raise NotFoundCacheException.
        purchaseContentDao.getPurchaseContent()?.toPurchaseContent()?.items?.firstOrNull {
            it.skuHolder.sku == purchase.sku
        } ?: throw NotFoundCacheException()
    }

    @Synchronized
    suspend fun updateSkuDetails(skuDetails: List<SkuDetails>): PurchaseContent = withContext(Dispatchers.IO) {
        val dbHolders = skuDetailsDao.updateSkuHolder2(skuDetails.map {
            SkuHolder(it.sku, it.price, it.priceAmountMicros, it.originalJson)
        })
        val coins = getPurchaseCoins()
        // Only holders whose sku matches a coin productId become items. With holders A and B and
        // coins for B and C, the result has one item, B.
        PurchaseContent(dbHolders.mapNotNull { holder ->
            coins.purchaseCoins.firstOrNull { holder.sku == it.productId }?.let {
                PurchaseItem(it, holder.skuHolder)
            }
        }, coins).also {
            // Inserting the content also updates observers of purchaseContent.
            purchaseContentDao.insert(it)
        }
    }
}
