/*
 * Holds one page of coin expense histories taken from the remote detail response.
 */
package jp.rallelix.da.modules.model.palcy.histories

import jp.rallelix.da.modules.wrapper.ads.RemoteExpenseCoinHistoriesDetail

data class ExpenseCoinHistoriesDetail(
    val histories: List<ExpenseHistory>,
    val nextPagingKey: Int?
) {
    /**
     * Each remote entry is wrapped in an ExpenseHistory in order, and the remote lastId is kept as
     * the nullable Int nextPagingKey.
     */
    constructor(remote: RemoteExpenseCoinHistoriesDetail) : this(
        histories = remote.expenseHistories.map { ExpenseHistory(it) },
        nextPagingKey = remote.lastId
    )
}
