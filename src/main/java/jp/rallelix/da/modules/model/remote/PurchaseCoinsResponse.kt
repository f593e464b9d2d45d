package jp.rallelix.da.modules.model.remote

/**
 * appReward is nullable, so callers must handle a response without it.
 */
data class PurchaseCoinsResponse(
        val purchaseCoins: List<RemotePurchaseCoin>,
        val appReward: RemoteAppReward?
)
