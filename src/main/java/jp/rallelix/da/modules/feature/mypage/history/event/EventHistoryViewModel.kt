package jp.rallelix.da.modules.feature.mypage.history.event

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.model.palcy.ShrinkStamprallySheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.repository.StampRallyApi
import timber.log.Timber

class EventHistoryViewModel(
    private val stampRalliesRepository: StampRallyApi,
    initialState: DataState<ImmutableList<ShrinkStamprallySheet>> = DataState.Loading(model = null),
) : ViewModel() {
    var stamprallySheetsState: DataState<ImmutableList<ShrinkStamprallySheet>> by mutableStateOf(initialState)
        private set

    var isPullRefreshing by mutableStateOf(false)
        private set

    fun loadHistory() {
        viewModelScope.launch {
            // A successful load replaces the whole list. A failure keeps no earlier data.
            stamprallySheetsState = try {
                val stamprallySheets = stampRalliesRepository.getStampRallySheets()
                DataState.Success(stamprallySheets.stamprallySheets.toImmutableList())
            } catch (throwable: Exception) {
                Timber.e(throwable)
                DataState.Error(model = null, error = throwable)
            } finally {
                // Runs after success and failure alike, so the refresh indicator never stays on.
                isPullRefreshing = false
            }
        }
    }

    fun reloadHistoryOnError() {
        // The state changes to loading before the fetch starts, not after it returns.
        stamprallySheetsState = stamprallySheetsState.toLoadingState()
        loadHistory()
    }

    fun reloadHistoryOnPullRefresh() {
        // Set before the coroutine starts, so the indicator shows at once.
        isPullRefreshing = true
        loadHistory()
    }
}
