/*
 * Fetches onboarding recommendations and publishes them as a Compose-observable DataState that
 * moves from loading to success or error. Construction starts the first fetch,
 * getOnboardingRecommends can be called again to refetch, and updateOnboardingFlag separately
 * turns the walkthrough flag off.
 */
package jp.rallelix.da.modules.feature.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences2.PreferencesStore
import app.repository.OnboardingApi as OnboardingRepository
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toErrorState
import jp.rallelix.da.modules.core.compose.toLoadingState
import kotlinx.coroutines.launch
import timber.log.Timber

class OnboardingRecommendViewModel(
    private val onboardingRepository: OnboardingRepository,
    private val sharedPreferencesWrapper: PreferencesStore,
) : ViewModel() {

    /**
     * Starts as Loading(null), which matches the fetch that init launches immediately.
     */
    var state by mutableStateOf<DataState<OnboardingRecommendModelList>>(DataState.Loading(null))
        private set

    init {
        getOnboardingRecommends()
    }

    fun getOnboardingRecommends() {
        // Set before the coroutine starts, so observers see loading at once, and the new state is
        // derived from the previous one.
        state = state.toLoadingState()
        viewModelScope.launch {
            try {
                val response = onboardingRepository.getOnboardingRecommends()
                state = DataState.Success(OnboardingRecommendModelList(response))
            } catch (exception: Exception) {
                Timber.e(exception)
                state = state.toErrorState(exception)
            }
        }
    }

    fun updateOnboardingFlag() {
        sharedPreferencesWrapper.updateShowWalkThrough(false)
    }
}
