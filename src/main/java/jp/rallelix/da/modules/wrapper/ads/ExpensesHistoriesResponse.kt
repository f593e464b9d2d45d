package jp.rallelix.da.modules.wrapper.ads

/**
 * lastId is nullable, so callers must handle its absence, even when the histories list is
 * non-empty.
 */
data class ExpensesHistoriesResponse(
    val lastId: Long?,
    val expenseHistories: List<RemoteExpenseHistory>
)
