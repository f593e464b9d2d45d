package jp.rallelix.da.modules.feature.history.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistory
import kotlinx.coroutines.flow.Flow
import app.repository.HistoryApi as HistoriesRepository

internal class PurchaseHistoryViewModel(
    private val historiesRepository: HistoriesRepository
) : ViewModel() {

    /**
     * cachedIn keeps loaded pages in viewModelScope so they survive configuration changes. The
     * factory builds a new source each time, because an invalidated source cannot be reused.
     */
    val pagingFlow: Flow<PagingData<ExpenseHistory>> = Pager(
        config = PagingConfig(pageSize = 25, enablePlaceholders = false),
        pagingSourceFactory = {
            createPagingSource()
        }
    ).flow.cachedIn(viewModelScope)

    private fun createPagingSource() = ExpenseHistoryPagingSource(historiesRepository)
}
