/*
 * Keeps the horoscope screen's DataState in Compose state and refreshes it from HoroscopeApi. Each
 * getHoroscope2023 call sets Loading, then either Success with a model built from the fetched
 * detail or Error, and both Loading and Error keep the last model.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2023

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import jp.rallelix.da.modules.core.compose.DataState
import app.repository.HoroscopeApi
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

@Stable
class Horoscope2023ViewModel(
    private val horoscopesRepository: HoroscopeApi,
) {

    var horoscopeState: DataState<HoroscopeModel> by mutableStateOf(value = DataState.Loading(model = null))
        private set

    suspend fun getHoroscope2023() {
        horoscopeState = DataState.Loading(model = horoscopeState.model)
        horoscopeState = try {
            val horoscope = horoscopesRepository.getHoroscopePalcy2023Detail()
            DataState.Success(model = HoroscopeModel(detail = horoscope))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            DataState.Error(model = horoscopeState.model, error = e)
        }
    }

}
