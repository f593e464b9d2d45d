/*
 * Holds the history screen's state in Compose snapshot state and loads stamp rally sheets from
 * StampRalliesRepository in viewModelScope. Nothing loads on construction, so the caller must call
 * loadHistory once. Both reload paths set up their own state and then reuse loadHistory, whose
 * finally block clears the pull-refresh flag.
 */
package jp.rallelix.da.modules.feature.history.event

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.model.palcy.ShrinkStamprallySheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import loadstate.LoadState
import loadstate.toLoading
import repository.StampRalliesRepository
import timber.log.Timber

class EventHistoryViewModel(
    private val stampRalliesRepository: StampRalliesRepository,
    initialState: LoadState<ImmutableList<ShrinkStamprallySheet>> = LoadState.Loading(null)
) : ViewModel() {

    var stamprallySheetsState: LoadState<ImmutableList<ShrinkStamprallySheet>> by mutableStateOf(initialState)
        private set

    var isPullRefreshing: Boolean by mutableStateOf(false)
        private set

    fun loadHistory() {
        viewModelScope.launch {
            // The whole try expression is assigned, so a repository failure replaces the old state
            // with LoadState.Error with no value instead of leaving it in place.
            stamprallySheetsState = try {
                val result = stampRalliesRepository.getStampRallySheets()
                LoadState.Success(value = result.stamprallySheets.toImmutableList())
            } catch (e: Exception) {
                Timber.e(e)
                LoadState.Error(null, e)
            } finally {
                isPullRefreshing = false
            }
        }
    }

    fun reloadHistoryOnError() {
        // Moving to loading first lets the screen leave the error view while the request runs.
        stamprallySheetsState = stamprallySheetsState.toLoading()
        loadHistory()
    }

    fun reloadHistoryOnPullRefresh() {
        isPullRefreshing = true
        loadHistory()
    }
}
