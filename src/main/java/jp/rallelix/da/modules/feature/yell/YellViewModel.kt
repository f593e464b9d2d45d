/*
 * Fetches yell content, copies its yell and win-status values into a second repository, and
 * publishes the outcome through a LiveData of DataState. It emits Loading first, then either
 * Success with items sorted by sortOrder or Error. Loading and Error carry the previously shown
 * model.
 */
package jp.rallelix.da.modules.feature.yell

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.model.palcy.YellContent
import kotlinx.coroutines.launch
import app.repository.UserDataRepository
import app.repository.YellRepository
import timber.log.Timber

class YellViewModel constructor(
    private val yellsRepository: YellRepository,
    private val statsRepository: UserDataRepository
) : ViewModel() {

    private val mutableState = MutableLiveData<DataState<YellContent>>()
    val state = mutableState as LiveData<DataState<YellContent>>

    fun updateYellItems() {
        // Reusing the last model keeps old items on screen while reloading; it is null on the
        // first call.
        mutableState.value = DataState.Loading(state.value?.model)
        viewModelScope.launch {
            try {
                val model = yellsRepository.getYellContent()
                // Both updates run before Success, so a failure in either yields Error even though
                // the content was fetched.
                statsRepository.updateYell(model.yell)
                statsRepository.updateWinStatus(model.winStatus)
                mutableState.value = DataState.Success(
                    model.copy(
                        yellItems = model.yellItems.sortedWith { o1, o2 -> compareValues(o1.sortOrder, o2.sortOrder) }
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
                mutableState.value = DataState.Error(state.value?.model, e)
            }
        }
    }
}
