/*
 * Runs the Play Billing client for in-app coin purchases. After the client connects, it reads coin
 * product ids from the repository to query SKU details, and it re-queries owned in-app purchases.
 * Purchases from that query or from onPurchasesUpdated are filtered to the PURCHASED state. Each
 * one is then credited as coins, consumed and passed to PurchaseItemProcessor inside
 * viewModelScope. The single mutable playBillingClient holds the connection: startConnection
 * replaces it, onCleared ends it and a disconnect triggers a reconnect. Errors are logged, and
 * only a failed setup is dispatched as a BillingErrorEvent.
 */
package jp.rallelix.da.modules.repository.billings

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.interfaces.exception.NotFoundCacheException
import jp.rallelix.da.modules.repository.billings.exception.FailedBillingClientException
import jp.rallelix.da.modules.repository.billings.exception.LoadPurchaseItemsException
import jp.rallelix.da.modules.repository.billings.exception.PurchaseItemNotFoundCacheException
import jp.rallelix.da.modules.repository.billings.exception.UpdateSkuDetailsException
import kotlinx.coroutines.launch
import purchase.PurchaseItemProcessor
import timber.log.Timber

class BillingActionCreator(
    private val application: Application,
    private val billingsRepository: BillingsRepository
) : ViewModel(), PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Built at construction with this class as the purchases listener. startConnection swaps in a
     * new instance, so every method uses whichever client is current.
     */
    private var playBillingClient: BillingClient =
        BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build()

    private fun connectToPlayBillingService(): Boolean {
        Timber.d("connectToPlayBillingService")
        // Returns true only when a connection attempt was started. If the client is already ready,
        // nothing happens and false is returned, and no caller reads the result.
        if (!playBillingClient.isReady) {
            playBillingClient.startConnection(this)
            return true
        }
        return false
    }

    private fun consumeAsync(consumeParams: ConsumeParams) {
        Timber.d("consumeAsync called")
        // Only a non-OK result is logged, and the returned token is ignored.
        playBillingClient.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Timber.e(FailedBillingClientException.fromBillingResult(billingResult))
            }
        }
    }

    /**
     * The lock covers only building the params and launching; the coroutine body runs after the
     * lock is released.
     */
    @Synchronized
    private fun disburseConsumableEntitlements(purchase: Purchase) {
        Timber.d("disburseConsumableEntitlements called")
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
            .build()
        // Coins are charged first, then consume is requested, and the item is looked up last. If
        // the lookup throws, consume has already been sent. A NotFoundCacheException from this
        // block is wrapped, logged and followed by a reload of product details.
        viewModelScope.launch {
            try {
                billingsRepository.chargeCoin(purchase)
                consumeAsync(consumeParams)
                PurchaseItemProcessor(billingsRepository.getPurchaseItem(purchase)).process()
            } catch (e: NotFoundCacheException) {
                Timber.e(PurchaseItemNotFoundCacheException(e))
                loadPurchaseItems()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun endConnection() {
        playBillingClient.endConnection()
        Timber.d("endConnection")
    }

    override fun onBillingServiceDisconnected() {
        Timber.d("onBillingServiceDisconnected")
        // Retries the connection; if the client is already ready, this does nothing.
        connectToPlayBillingService()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            val exception = FailedBillingClientException.fromBillingResult(billingResult)
            Timber.e(exception)
            dispatch(BillingErrorEvent(exception))
            return
        }
        Timber.d("onBillingSetupFinished successfully")
        // Both run only after a successful setup, because each one needs a ready client.
        loadPurchaseItems()
        queryPurchasesAsync()
    }

    override fun onCleared() {
        endConnection()
        super.onCleared()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Timber.d("onPurchasesUpdated")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // toSet drops duplicate Purchase entries, and a null list is skipped. A non-OK result
            // reaches only the log below.
            purchases?.toSet()?.let { purchases ->
                processPurchases(purchases)
            }
        } else {
            Timber.e(FailedBillingClientException.fromBillingResult(billingResult))
        }

        // Checked separately from the branch above: a disconnect triggers a reconnect, and an item
        // that is already owned triggers a re-query.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingService()
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Re-query owned purchases so they get processed and consumed
                queryPurchasesAsync()
            }
        }
    }

    internal fun handleConsumablePurchasesAsync(purchases: List<Purchase>) {
        Timber.d("handleConsumablePurchasesAsync called")
        // Each purchase gets its own coroutine, launched in list order, so disbursements are not
        // awaited one by one.
        purchases.forEach {
            disburseConsumableEntitlements(it)
        }
    }

    private fun insertOrUpdateSkuDetails(skuDetailsList: List<SkuDetails>?) {
        (skuDetailsList ?: listOf()).takeIf { it.isNotEmpty() }?.let {
            viewModelScope.launch {
                try {
                    billingsRepository.updateSkuDetails(it)
                } catch (e: Exception) {
                    Timber.e(UpdateSkuDetailsException(e))
                }
            }
        }
    }

    private fun loadPurchaseItems() {
        Timber.d("loadPurchaseItems called")
        viewModelScope.launch {
            try {
                // The repository's coin product ids become the SKU list. If reading them fails,
                // the error is wrapped and logged and no query is sent.
                val skuList =
                    billingsRepository.getPurchaseCoins().purchaseCoins.map { it.productId }
                val params =
                    SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                        .build()
                querySkuDetailsAsync(params)
            } catch (e: Exception) {
                Timber.e(LoadPurchaseItemsException(e))
            }
        }
    }

    private fun processPurchases(purchasesResult: Set<Purchase>) {
        viewModelScope.launch {
            Timber.d("processPurchases called")
            // Only PURCHASED entries pass. For example, one PURCHASED and one PENDING purchase
            // yield a single disbursement.
            val validPurchases = HashSet<Purchase>(purchasesResult.size)
            for (purchase in purchasesResult) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    validPurchases.add(purchase)
                }
            }
            handleConsumablePurchasesAsync(validPurchases.toList())
        }
    }

    private fun queryPurchasesAsync() {
        Timber.d("queryPurchasesAsync called")
        val purchases = HashSet<Purchase>()
        // The result is read directly on the calling thread. A null list leaves the set empty, and
        // processPurchases then disburses nothing.
        val purchasesResult =
            playBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        purchasesResult.purchasesList?.let {
            purchases.addAll(it)
        }

        processPurchases(purchases)
    }

    /**
     * Calls the billing client functions to query sku details for the given params
     */
    private fun querySkuDetailsAsync(params: SkuDetailsParams) {
        Timber.d("querySkuDetailsAsync called")
        playBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                insertOrUpdateSkuDetails(skuDetailsList)
            } else {
                Timber.e(FailedBillingClientException.fromBillingResult(billingResult))
            }
        }
    }

    fun startConnection() {
        Timber.d("startConnection")
        // A ready client is ended before it is replaced, so the old connection is not left open.
        // The setup result for the new client arrives in onBillingSetupFinished.
        if (playBillingClient.isReady) {
            playBillingClient.endConnection()
        }
        playBillingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build()
        connectToPlayBillingService()
    }
}
