/*
 * Fetches the available horoscope type from the repository and exposes the result as a read-only
 * StateFlow of HoroscopeState, starting in loading. No fetch happens until loadHoroscope is
 * called; each call launches a coroutine in viewModelScope that ends in Success or Error.
 */
package jp.rallelix.da.modules.feature.horoscope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.repository.HoroscopeApi as HoroscopeRepository
import timber.log.Timber

class HoroscopeViewModel(private val horoscopesRepository: HoroscopeRepository) : ViewModel() {
    private val stateFlow = MutableStateFlow<HoroscopeState>(HoroscopeState.LoadingState)
    val state: StateFlow<HoroscopeState>
        get() = stateFlow

    fun loadHoroscope() {
        // Resetting before launching makes a reload show the loading view at once; earlier calls
        // are not cancelled, so the last one to finish sets the state.
        stateFlow.value = HoroscopeState.LoadingState
        viewModelScope.launch {
            try {
                val availableType = horoscopesRepository.getHoroscopeType()
                stateFlow.value = HoroscopeState.Success(availableType = availableType)
            } catch (e: Exception) {
                Timber.e(e)
                stateFlow.value = HoroscopeState.Error(e.getHttpErrorMessageWithCode())
            }
        }
    }
}
