/*
 * Wraps one page of remote coin purchase histories, converting each entry to PurchaseCoinHistory
 * in the same order and exposing the remote lastId as nextPagingKey.
 */
package jp.rallelix.da.modules.model.palcy.histories

import app.purchase.history.PurchaseCoinHistory
import jp.rallelix.da.modules.wrapper.ads.RemotePurchaseCoinHistoriesDetail

data class PurchaseCoinHistoriesDetail(
    val histories: List<PurchaseCoinHistory>,
    val nextPagingKey: Int?,
) {
    constructor(remote: RemotePurchaseCoinHistoriesDetail) : this(
        histories = remote.purchaseCoinHistories.map {
            PurchaseCoinHistory(it)
        },
        nextPagingKey = remote.lastId
    )
}
