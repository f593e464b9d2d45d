package jp.rallelix.da.modules.feature.coin

import android.app.Activity
import app.billing.ProductDetailsWrapper
import app.billing.PurchaseWrapper
import jp.rallelix.da.modules.wrapper.billings.BillingFlowLauncher
import jp.rallelix.da.modules.wrapper.billings.BillingRepository
import jp.rallelix.da.modules.wrapper.billings.exception.PurchaseException
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module

/**
 * For tests only: a store that is paid. It has the products of [yen] (product id -> price in yen) and sells one at
 * once when its billing flow starts, answering a purchased purchase through [updatedPurchases], as Play billing's
 * listener does. It holds what was bought until it is consumed, and keeps what was consumed in [consumed].
 */
class PaidStore(private val yen: Map<String, Int>) : BillingRepository {
    private val owned = mutableListOf<PurchaseWrapper>()
    val consumed = mutableListOf<PurchaseWrapper>()

    override val updatedPurchases = MutableSharedFlow<List<PurchaseWrapper>>()

    override val billingFlowLauncher = object : BillingFlowLauncher {
        override suspend fun launchBillingFlow(activity: Activity, productId: String) {
            val token = "token-$productId-${owned.size + consumed.size}"
            val json = """{"productId":"$productId","purchaseToken":"$token","purchaseState":0}"""
            val purchase = PurchaseWrapper(token, PurchaseWrapper.PurchaseState.Purchased, json, "signature", listOf(productId))
            owned += purchase
            updatedPurchases.emit(listOf(purchase))
        }
    }

    override suspend fun queryProductDetails(productIds: List<String>) = productIds.filter { it in yen }.map {
        ProductDetailsWrapper(it, it, it, "inapp", "JPY", yen.getValue(it) * 1_000_000L, "¥%,d".format(yen.getValue(it)))
    }

    override suspend fun queryPurchasesAsync(): List<PurchaseWrapper> = owned.toList()

    override suspend fun verifyPurchaseState(purchase: PurchaseWrapper, productDetails: ProductDetailsWrapper) {
        PurchaseException.fromPurchaseState(purchase.purchaseState, productDetails)?.let { throw it }
    }

    override suspend fun consumePurchase(purchase: PurchaseWrapper) {
        owned -= purchase
        consumed += purchase
    }

    /**
     * Runs [block] with this store as the app's BillingRepository, for that block alone: every test's Application
     * starts Koin anew, and the binding goes at the block's end.
     */
    fun <T> bound(block: () -> T): T {
        val paid = module { single<BillingRepository> { this@PaidStore } }
        loadKoinModules(paid)
        try {
            return block()
        } finally {
            unloadKoinModules(paid)
        }
    }
}
