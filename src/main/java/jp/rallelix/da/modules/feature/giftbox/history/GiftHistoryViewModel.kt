/*
 * Exposes a paged stream of gift histories and turns refresh and append load errors into display
 * text. The Pager creates a new GiftHistoryPagingSource for each generation and caches the loaded
 * pages in viewModelScope. Each error text is worked out from the first error passed in and then
 * reused.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repository.HistoryApi
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.model.palcy.GiftHistory
import kotlinx.coroutines.flow.Flow

class GiftHistoryViewModel(
    private val historiesRepository: HistoryApi
) : ViewModel() {

    /**
     * Pages hold 25 items with no placeholders. cachedIn lets a new collector get the pages
     * already loaded instead of reloading them.
     */
    val pagingData: Flow<PagingData<GiftHistory>> = Pager(
        config = PagingConfig(pageSize = 25, enablePlaceholders = false),
        pagingSourceFactory = { GiftHistoryPagingSource(historiesRepository) }
    )
        .flow
        .cachedIn(viewModelScope)

    private var refreshErrorMessage: String? = null
    /**
     * The cached field is never cleared, so every later call returns the first refresh error's
     * text, whatever error it is given.
     */
    fun refreshErrorMessageText(loadState: LoadState.Error): String? {
        if (refreshErrorMessage == null) {
            refreshErrorMessage = loadState.error.getHttpErrorMessageWithCode()
        }
        return refreshErrorMessage
    }

    private var appendErrorMessage: String? = null
    /**
     * Uses the same one-time caching in its own field, so append errors never show the refresh
     * text.
     */
    fun appendErrorMessageText(loadState: LoadState.Error): String? {
        if (appendErrorMessage == null) {
            appendErrorMessage = loadState.error.getHttpErrorMessageWithCode()
        }
        return appendErrorMessage
    }
}
