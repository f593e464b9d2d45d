package jp.rallelix.da.modules.wrapper.ads

/**
 * 追加情報付き購入コイン情報を返すレスポンス
 */
data class PurchaseCoinsResponseV2(
    val purchaseCoins: List<RemotePurchaseCoinV2>,
    val appRewardUrl: String?
)
