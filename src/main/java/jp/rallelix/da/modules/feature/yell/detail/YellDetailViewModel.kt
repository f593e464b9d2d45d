/*
 * Loads and exchanges a yell item, writing each phase as a DataState to one shared LiveData and
 * also returning a per-call LiveData that receives only the final Success or Error. When
 * userApplicationId is set, loadYellDetail takes the detail from the user application and falls
 * back to the yell repository otherwise. Both exchangeYellItem and setSelectedUnit build the new
 * state from copies of a model the caller passes in, not from the stored state.
 */
package jp.rallelix.da.modules.feature.yell.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ApplicationApi
import app.repository.YellRepository
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.model.palcy.ExchangeYellItemResult
import kotlinx.coroutines.launch
import timber.log.Timber

class YellDetailViewModel(
    private val yellsRepository: YellRepository,
    private val userApplicationsRepository: ApplicationApi,
    private val yellItemId: String,
    private val userApplicationId: String?,
) : ViewModel() {

    private val mutableState = MutableLiveData<DataState<YellDetailModel>>()
    val state: LiveData<DataState<YellDetailModel>> = mutableState

    fun loadYellDetail(): LiveData<DataState<YellDetailModel>> {
        val result = MutableLiveData<DataState<YellDetailModel>>()
        // Loading keeps the previous model, if there is one, so earlier data stays available while
        // fetching.
        mutableState.value = DataState.Loading(mutableState.value?.model)

        viewModelScope.launch {
            try {
                val yellDetail = userApplicationId
                    ?.let { userApplicationsRepository.getUserApplicationDetail(it) }

                // With no userApplicationId, or no detail in the response, the yell repository is
                // queried instead.
                val detailItem = yellDetail?.yellDetail ?: yellsRepository.getYellDetail(yellItemId)
                // Without an application the button is shown, and a reload keeps the chosen unit,
                // which starts at 1.
                val hasYellDetailButton = yellDetail?.userApplication?.hasYellDetailButton ?: true
                val selectedUnit = mutableState.value?.model?.selectedUnit ?: 1
                val data = YellDetailModel(detailItem.yell, detailItem.yellItem, true, hasYellDetailButton, selectedUnit)
                val success = DataState.Success(data)
                mutableState.value = success
                result.value = success
            } catch (e: Exception) {
                Timber.e(e)
                val error = DataState.Error(mutableState.value?.model, e)
                mutableState.value = error
                result.value = error
            }
        }

        return result
    }

    fun setSelectedUnit(model: YellDetailModel, unit: Int) {
        mutableState.value = DataState.Success(model.copy(selectedUnit = unit))
    }

    fun exchangeYellItem(model: YellDetailModel): LiveData<DataState<ExchangeYellItemResult>> {
        val result = MutableLiveData<DataState<ExchangeYellItemResult>>()
        // isEnable is false while the exchange runs, and both outcomes set it back to true.
        mutableState.value = DataState.Loading(model.copy(isEnable = false))

        viewModelScope.launch {
            try {
                val data = yellsRepository.exchangeYellItem(model.yellItem.id, model.selectedUnit)
                // On success the balance and item come from the response, and the unit resets to
                // 1.
                mutableState.value = DataState.Success(model.copy(yell = data.remainYell, yellItem = data.exchangedYellItem, isEnable = true, selectedUnit = 1))
                result.value = DataState.Success(data)
            } catch (e: Exception) {
                Timber.e(e)
                mutableState.value = DataState.Error(model.copy(isEnable = true), e)
                // The returned LiveData has no model on failure, while the shared state keeps the
                // re-enabled one.
                result.value = DataState.Error(null, e)
            }
        }

        return result
    }
}
