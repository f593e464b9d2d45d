/*
 * Holds one purchasable coin product; the catchphrase, remaining count and additional coin may be
 * null, while the other fields are always set.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemotePurchaseCoinV2(
    val productId: String,
    val coin: Long,
    val catchphrase: String?,  /* キャッチフレーズ */
    val remainCount: Int?,
    val additionalCoin: Int?,
    val bonusTicket: Long,
    val sortOrder: Int
)
