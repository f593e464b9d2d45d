/*
 * Bundles a list of expense history entries with a lastId that may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteExpenseCoinHistoriesDetail(
    val expenseHistories: List<RemoteExpenseHistory>,
    val lastId: Int?,
)
