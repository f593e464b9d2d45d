/*
 * Loads discovery conditions and exposes them as DataState LiveData for the genre list. Each load
 * first publishes Loading, keeping the last model. It then fetches in viewModelScope, and a
 * failure is logged and published as Error with that model.
 */
package jp.rallelix.da.modules.feature.search.genre

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.DiscoveryConditionsRepository
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.model.palcy.DiscoveryConditions
import kotlinx.coroutines.launch
import timber.log.Timber

class GenreListViewModel(
    private val discoveriesRepository: DiscoveryConditionsRepository,
) : ViewModel() {
    private val mutableConditions = MutableLiveData<DataState<DiscoveryConditions?>>()
    val conditions: LiveData<DataState<DiscoveryConditions?>> = mutableConditions

    fun loadConditions() {
        // Carrying the previous model forward lets a reload keep showing the old list.
        mutableConditions.value = DataState.Loading(conditions.value?.model)
        viewModelScope.launch {
            try {
                // A null fresh result falls back to the cache. If both are null, the result is
                // Success(null), which the screen shows as the error fill.
                mutableConditions.value = DataState.Success(
                    discoveriesRepository.getDiscoveryConditions()
                        ?: discoveriesRepository.getCachedDiscoveryConditions()
                )
            } catch (e: Exception) {
                Timber.e(e)
                // conditions.value here is the Loading set above, so the kept model dates from
                // before this call.
                mutableConditions.value = DataState.Error(conditions.value?.model, e)
            }
        }
    }
}
