/*
 * Loads stamp rally sheets from StampRallyApi and publishes the result twice: as Compose state and
 * as Groupie rows in LiveData. Each load replaces the whole state with a success or an error, then
 * rebuilds the rows from it. Retry and pull-refresh both end in loadHistory and differ only in
 * what they set first.
 */
package jp.rallelix.da.modules.feature.mypage.history.event

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.compose.DataState
import com.xwray.groupie.Group
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.core.navigation.StamprallyNavigation
import jp.rallelix.da.modules.feature.history.event.eventHistoryRows
import jp.rallelix.da.modules.model.palcy.ShrinkStamprallySheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.repository.StampRallyApi
import timber.log.Timber

/**
 * The view model starts in Loading with no model, and nothing is fetched until loadHistory is
 * called.
 */
class EventHistoryViewModel(
    private val stampRalliesRepository: StampRallyApi,
    initialState: DataState<ImmutableList<ShrinkStamprallySheet>> = DataState.Loading(model = null),
) : ViewModel() {
    var stamprallySheetsState: DataState<ImmutableList<ShrinkStamprallySheet>> by mutableStateOf(initialState)
        private set

    var isPullRefreshing by mutableStateOf(false)
        private set

    /**
     * EventHistoryActivity's rows after each load: a sheet's tap goes to tapHistory, an error row's
     * retry to reload.
     */
    val tapHistory = MutableLiveData<StamprallyNavigation>()
    val reload = MutableLiveData<Unit>()
    private val rows = MutableLiveData<List<Group>>()
    val items: LiveData<List<Group>> = rows

    fun loadHistory() {
        viewModelScope.launch {
            // Any Exception from the fetch is logged and becomes an Error with no model, so sheets
            // loaded earlier are not kept.
            stamprallySheetsState = try {
                val stamprallySheets = stampRalliesRepository.getStampRallySheets()
                DataState.Success(stamprallySheets.stamprallySheets.toImmutableList())
            } catch (throwable: Exception) {
                Timber.e(throwable)
                DataState.Error(model = null, error = throwable)
            } finally {
                // This runs on both success and failure, so the refresh indicator always stops
                // once a load ends.
                isPullRefreshing = false
            }
            // The rows are built from the state just assigned, so they match the Compose state. A
            // sheet tap posts its navigation to tapHistory, and a retry sets reload.
            rows.value = eventHistoryRows(stamprallySheetsState, tapHistory::setValue) { reload.value = Unit }
        }
    }

    fun reloadHistoryOnError() {
        // The state switches to its loading form before fetching, so the error view is replaced
        // while the request runs.
        stamprallySheetsState = stamprallySheetsState.toLoadingState()
        loadHistory()
    }

    fun reloadHistoryOnPullRefresh() {
        isPullRefreshing = true
        loadHistory()
    }
}
