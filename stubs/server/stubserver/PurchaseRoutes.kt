// Stands in for the app's REST API server: api/PurchaseApi.kt, the coin products on sale and the Skyflag offerwall's
// address. Charging a store's receipt (api/v5/charges/android) is not served: no store answers here.
package stubserver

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
    get("api/v1/offerwalls/skyflag") { c ->
        RemoteSkyflagOfferwallResponse(c.state.coinShop.skyflagUrl?.let(::RemoteSkyflagAppReward))
    }
}
