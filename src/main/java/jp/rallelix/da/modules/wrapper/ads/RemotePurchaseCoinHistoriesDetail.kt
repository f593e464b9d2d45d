/*
 * Pairs a list of RemotePurchaseCoinHistory entries with a nullable integer lastId.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemotePurchaseCoinHistoriesDetail(
    val purchaseCoinHistories: List<RemotePurchaseCoinHistory>,
    val lastId: Int?,
)
