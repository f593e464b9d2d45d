/*
 * Wraps the Play Billing client for one-time (INAPP) products behind BillingRepository. It turns
 * the client's callback and result-object APIs into suspend functions that throw when a
 * BillingResult isNotOk. Each public operation first awaits startConnection, then builds its query
 * parameters and checks the result. Purchases pushed to the client's listener are re-emitted
 * through a shared flow and mapped to PurchaseWrapper for collectors. The inner launcher looks up
 * one product's details and opens the purchase screen on the given activity.
 */
package jp.rallelix.da.modules.wrapper.billings

import android.app.Activity
import android.app.Application
import app.billing.ProductDetailsWrapper
import app.billing.PurchaseWrapper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import jp.rallelix.da.modules.wrapper.billings.exception.FailedBillingClientException
import jp.rallelix.da.modules.wrapper.billings.exception.PurchaseException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PalcyBillingClientWrapper(application: Application) : BillingRepository {
    private val instance = BillingClient.newBuilder(application)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .setListener { billingResult, list ->
            if (billingResult.isNotOk || list.isNullOrEmpty()) return@setListener
            // emit is a suspend call, so it runs in a new main-scope coroutine. With the default
            // MutableSharedFlow there is no replay, so a batch emitted while nobody is collecting
            // is lost.
            MainScope().launch { _updatedPurchases.emit(list) }
        }
        .build()

    private val _updatedPurchases = MutableSharedFlow<List<Purchase>>()

    /**
     * Each access builds a new mapped flow over the same source, converting every Purchase in an
     * emitted list into a PurchaseWrapper.
     */
    override val updatedPurchases: Flow<List<PurchaseWrapper>>
        get() = _updatedPurchases.map { purchases -> purchases.map { purchase -> PurchaseWrapper(purchase) } }

    override val billingFlowLauncher: BillingFlowLauncher = BillingFlowLauncherImpl()

    /**
     * Every id is queried as an INAPP product, so ["a", "b"] becomes two Product entries. The
     * method returns null when the client's productDetailsList is null.
     */
    override suspend fun queryProductDetails(productIds: List<String>): List<ProductDetailsWrapper>? {
        startConnection()
        val params = QueryProductDetailsParams
            .newBuilder()
            .setProductList(productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            })
            .build()
        val result = instance.queryProductDetails(params)
        return if (result.billingResult.isNotOk) {
            throw result.billingResult.asException()
        } else {
            result.productDetailsList?.map { ProductDetailsWrapper(it) }
        }
    }

    /**
     * Returns at once when the client is already ready. Otherwise it suspends until setup finishes
     * and throws the asException result when setup isNotOk.
     */
    suspend fun startConnection() {
        if (instance.isReady) return
        val result = instance.startConnectionAsync().await()
        if (result.isNotOk) {
            throw result.asException()
        }
    }

    /**
     * Bridges the listener API: the Deferred completes with the result passed to
     * onBillingSetupFinished. onBillingServiceDisconnected does nothing here.
     */
    private fun BillingClient.startConnectionAsync(): Deferred<BillingResult> {
        val deferred = CompletableDeferred<BillingResult>()
        val listener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                deferred.complete(billingResult)
            }

            override fun onBillingServiceDisconnected() {
            }
        }
        startConnection(listener)
        return deferred
    }

    override suspend fun queryPurchasesAsync(): List<PurchaseWrapper> {
        startConnection()
        // Only INAPP purchases are queried. An empty purchasesList maps to an empty result, not
        // null.
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        val result = instance.queryPurchasesAsync(params)
        return if (result.billingResult.isNotOk) {
            throw result.billingResult.asException()
        } else {
            result.purchasesList.map { PurchaseWrapper(it) }
        }
    }

    override suspend fun consumePurchase(purchase: PurchaseWrapper) {
        startConnection()
        // The purchase to consume is identified only by its token.
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val result = instance.consumePurchase(params)
        if (result.billingResult.isNotOk) {
            throw result.billingResult.asException()
        }
    }

    /**
     * Returns normally when fromPurchaseState finds no problem. Otherwise it throws that exception.
     */
    override suspend fun verifyPurchaseState(purchase: PurchaseWrapper, productDetails: ProductDetailsWrapper) {
        // Check purchase state
        val exception = PurchaseException.fromPurchaseState(purchase.purchaseState, productDetails)
        if (exception != null) {
            throw exception
        }
    }

    /**
     * Unlike queryProductDetails, this method does not call startConnection itself; its caller,
     * launchBillingFlow, does that first. It returns the first details entry, or null when the
     * list is null.
     */
    private suspend fun getProductDetails(productId: String): ProductDetails? {
        val product = QueryProductDetailsParams.Product
            .newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val query = QueryProductDetailsParams
            .newBuilder()
            .setProductList(listOf(product))
            .build()

        val productDetailsResult = instance.queryProductDetails(query)
        return if (productDetailsResult.billingResult.isNotOk) {
            throw productDetailsResult.billingResult.asException()
        } else {
            productDetailsResult.productDetailsList?.first()
        }
    }

    private inner class BillingFlowLauncherImpl : BillingFlowLauncher {
        override suspend fun launchBillingFlow(activity: Activity, productId: String) {
            startConnection()
            // A null from getProductDetails is turned into the not-found exception from
            // ProductNotFoundFactory.
            val details = getProductDetails(productId) ?: throw FailedBillingClientException.ProductNotFoundFactory.notFoundError()
            val productDetailsParams = BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(details)
                .build()

            val billingFlowParams = BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()
            // The BillingResult returned by launchBillingFlow is not checked here. The purchase
            // outcome arrives later through the client listener and updatedPurchases.
            instance.launchBillingFlow(activity, billingFlowParams)
        }
    }
}
