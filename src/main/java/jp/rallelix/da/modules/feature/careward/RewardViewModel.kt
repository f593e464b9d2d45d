/*
 * Fetches the reward URL from the purchase repository and publishes the outcome as a DataState
 * through LiveData. loadRewardUrl sets a loading state before launching a viewModelScope coroutine
 * that ends in Success or Error.
 */
package jp.rallelix.da.modules.feature.careward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PurchaseRepository as BillingsRepository
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toErrorState
import jp.rallelix.da.modules.core.compose.toLoadingState
import kotlinx.coroutines.launch
import timber.log.Timber

class RewardViewModel(
    private val billingsRepository: BillingsRepository,
) : ViewModel() {

    private val _state = MutableLiveData<DataState<String>>()
    val state: LiveData<DataState<String>> = _state

    fun loadRewardUrl() {
        // Set synchronously, derived from the current value, which is null before the first load.
        _state.value = state.value.toLoadingState()
        viewModelScope.launch {
            try {
                val result = billingsRepository.getPurchaseContent().appRewardUrl
                _state.value = result?.let {
                    DataState.Success(it)
                } ?: run {
                    // A missing URL yields an Error without any previous model, unlike the catch
                    // branch.
                    DataState.Error(null, error = Exception())
                }
            } catch (e: Exception) {
                Timber.e(e)
                _state.value = state.value.toErrorState(e)
            }
        }
    }
}
