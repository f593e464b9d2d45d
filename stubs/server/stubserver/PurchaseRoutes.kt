// Stands in for the app's REST API server: api/PurchaseApi.kt, the coin products on sale, the charge of a store's
// purchase and the Skyflag offerwall's address.
package stubserver

import com.google.gson.JsonParser

/** A coin product: its store product id, what it gives, how the list shows it. */
class CoinProduct(
    val productId: String = "",
    val coin: Long = 0,
    val bonusTicket: Long = 0,
    val catchphrase: String? = null,
    val remainCount: Int? = null,
    val additionalCoin: Int? = null,
    val sortOrder: Int = 0,
)

/** What the coin screen's server offers: [products], and the addresses of the two offerwalls (app reward, Skyflag). */
class CoinShop(
    val products: List<CoinProduct> = emptyList(),
    var appRewardUrl: String? = null,
    var skyflagUrl: String? = null,
)

data class RemotePurchaseCoinV2(
    val productId: String,
    val coin: Long,
    val catchphrase: String?,
    val remainCount: Int?,
    val additionalCoin: Int?,
    val bonusTicket: Long,
    val sortOrder: Int,
)

data class PurchaseCoinsResponseV2(val purchaseCoins: List<RemotePurchaseCoinV2>, val appRewardUrl: String?)
data class RemoteReceipt(val receipt: String, val signature: String)
data class RemoteChargeRequest(val receipts: List<RemoteReceipt>)
data class ChargesAndroidResponseV2(val stats: RemoteUserStatsV2)
data class RemoteSkyflagAppReward(val url: String)
data class RemoteSkyflagOfferwallResponse(val skyflagAppReward: RemoteSkyflagAppReward?)

fun Router.purchaseRoutes() {
    get("api/v2/purchase_coins") { c ->
        val shop = c.state.coinShop
        PurchaseCoinsResponseV2(
            shop.products.sortedBy { it.sortOrder }.map {
                RemotePurchaseCoinV2(it.productId, it.coin, it.catchphrase, it.remainCount, it.additionalCoin, it.bonusTicket, it.sortOrder)
            },
            shop.appRewardUrl,
        )
    }
    // The charge of a store purchase. This server has no Google keys to check a Play receipt's signature with, so it
    // takes the purchase (its product id and token) that the app sends as paid, as a server without those keys would:
    // each receipt adds its product's coins, additional coins and bonus tickets and goes into the coin purchase history.
    post("api/v5/charges/android") { c ->
        val user = c.state.user
        StubServer.gson.fromJson(c.body, RemoteChargeRequest::class.java).receipts.forEach { r ->
            val productId = JsonParser.parseString(r.receipt).asJsonObject["productId"].asString
            val product = c.state.coinShop.products.firstOrNull { it.productId == productId }
                ?: throw ApiError(404, "商品が見つかりません (id=$productId)")
            val coins = product.coin.toInt() + (product.additionalCoin ?: 0)
            user.coin += coins
            user.bonusTicket += product.bonusTicket
            user.coinPurchases += CoinPurchase(user.coinPurchases.size + 1, "コイン $coins", coins, nowSeconds())
        }
        ChargesAndroidResponseV2(c.remoteUserStats())
    }
    get("api/v1/offerwalls/skyflag") { c ->
        RemoteSkyflagOfferwallResponse(c.state.coinShop.skyflagUrl?.let(::RemoteSkyflagAppReward))
    }
}
