/*
 * Records one title with an integer coin amount and a Long purchasedTimestamp.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemotePurchaseCoinHistory(
    val title: String,
    val coin: Int,
    val purchasedTimestamp: Long,
)
