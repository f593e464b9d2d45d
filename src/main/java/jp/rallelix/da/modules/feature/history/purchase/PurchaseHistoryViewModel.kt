/*
 * Exposes a user's expense histories in two ways: a paged flow that reads pages through
 * ExpenseHistoryPagingSource over the repository, and LiveData results that each wrap one
 * repository request. The first page is built lazily and kept, so every call to expenseHistories
 * shares that one request, while loadExpenseHistories starts a new request on each call.
 */
package jp.rallelix.da.modules.feature.history.purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistoriesDetail
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory
import kotlinx.coroutines.flow.Flow
import app.repository.HistoryApi as HistoriesRepository

internal class PurchaseHistoryViewModel(
    private val historiesRepository: HistoriesRepository
) : ViewModel() {

    /**
     * Pages of 25 with no placeholders; cachedIn(viewModelScope) keeps the loaded pages so a new
     * collector reuses them instead of reloading.
     */
    val pagingFlow: Flow<PagingData<ExpenseHistory>> = Pager(
        config = PagingConfig(pageSize = 25, enablePlaceholders = false),
        pagingSourceFactory = {
            createPagingSource()
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * A new source on every call, because Pager asks the factory for a fresh source whenever the
     * old one is invalidated.
     */
    private fun createPagingSource() = ExpenseHistoryPagingSource(historiesRepository)

    private val firstPage by lazy { loadExpenseHistories(null) }

    /** The first page, loaded once for this view model (PurchaseHistoryActivity's list). */
    fun expenseHistories(): LiveData<Result<ExpenseHistoriesDetail>> = firstPage

    /** The page after [nextPagingKey] (null: the first); the result holds the page or the error. */
    fun loadExpenseHistories(nextPagingKey: Long?): LiveData<Result<ExpenseHistoriesDetail>> = liveData {
        emit(
            try {
                Result(historiesRepository.getExpenseHistories(nextPagingKey))
            } catch (e: Exception) {
                // Errors are caught so observers get a Result holding a null value and the
                // exception instead of a crash.
                Result(null, e)
            }
        )
    }
}
