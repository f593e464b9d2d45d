/*
 * Holds one page of expense histories. The default values give an empty list with no paging key.
 */
package jp.rallelix.da.modules.model.palcy.histories

import jp.rallelix.da.modules.wrapper.ads.ExpensesHistoriesResponse

data class ExpenseHistoriesDetail(
    val expenseHistories: List<ExpenseHistory> = listOf(),
    val nextPagingKey: Long? = null,
) {
    /**
     * Each remote expense history is wrapped in an ExpenseHistory in order, and the remote lastId
     * is stored as the nullable Long nextPagingKey.
     */
    constructor(remote: ExpensesHistoriesResponse) : this(
        expenseHistories = remote.expenseHistories.map { ExpenseHistory(it) },
        nextPagingKey = remote.lastId
    )
}
