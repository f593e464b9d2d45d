/*
 * Loads advertise contents from the comic repository into observable Compose state and passes a
 * preference update through. Each load marks the state as loading, then a coroutine in
 * viewModelScope sets success or error.
 */
package jp.rallelix.da.modules.feature.search.advertises

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toErrorState
import jp.rallelix.da.modules.core.compose.toLoadingState
import kotlinx.coroutines.launch
import app.preferences2.PreferencesStore
import app.repository.ComicRepository
import timber.log.Timber

class AdvertiseListViewModel(
    private val comicsRepository: ComicRepository,
    private val sharedPreferencesWrapper: PreferencesStore,
) : ViewModel() {

    /**
     * Starts as Loading with no data, so the screen shows loading before the first request
     * finishes.
     */
    var state: DataState<AdvertiseListModel> by mutableStateOf(DataState.Loading(null))
        private set

    fun loadAdvertiseContents() {
        // Derived from the current state rather than replaced outright.
        state = state.toLoadingState()
        viewModelScope.launch {
            try {
                val advertiseContents = comicsRepository.getAdvertiseContents()
                state = DataState.Success(AdvertiseListModel(advertiseContents))
            } catch (e: Exception) {
                Timber.e(e)
                // Any Exception is logged and turned into an error state derived from the current
                // one, instead of escaping the coroutine.
                state = state.toErrorState(e)
            }
        }
    }

    fun updateOnboardingFlag() {
        // Writes false to the walkthrough flag.
        sharedPreferencesWrapper.updateShowWalkThrough(false)
    }

    /**
     * Runs after the state initializer above, so the first load reads a state that already exists.
     */
    init {
        loadAdvertiseContents()
    }
}
