/*
 * Models the three horoscope screen states: loading, success carrying the available horoscope
 * type, and error with a message that may be null.
 */
package jp.rallelix.da.modules.feature.horoscope

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import jp.rallelix.da.modules.model.palcy.HoroscopeAvailable

@Stable
sealed interface HoroscopeState {
    @Immutable
    object LoadingState : HoroscopeState

    @Immutable
    data class Success(
        val availableType: HoroscopeAvailable.HoroscopeType
    ) : HoroscopeState

    @Immutable
    data class Error(
        val errorMessage: String?
    ) : HoroscopeState
}
