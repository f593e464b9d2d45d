/*
 * Feeds expense history to the Paging library one server page at a time, using each response's
 * next paging key as the key for the following load, so paging only moves forward.
 */
package jp.rallelix.da.modules.feature.history.purchase

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.repository.HistoryApi
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory

class ExpenseHistoryPagingSource(private val historiesRepository: HistoryApi) :
    PagingSource<Long, ExpenseHistory>() {
    override fun getRefreshKey(state: PagingState<Long, ExpenseHistory>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Load always sets prevKey to null, so this returns null whenever a page is found.
            anchorPage?.prevKey
        }
    }

    override suspend fun load(
        params: LoadParams<Long>,
    ): LoadResult<Long, ExpenseHistory> =
        try {
            val detail = historiesRepository.getExpenseHistories(params.key)
            LoadResult.Page(
                data = detail.expenseHistories,
                prevKey = null,
                nextKey = detail.nextPagingKey,
            )
        } catch (e: Exception) {
            // Any exception from the API call becomes an error result, which the screen reads from
            // its refresh or append load state.
            LoadResult.Error(e)
        }
}
