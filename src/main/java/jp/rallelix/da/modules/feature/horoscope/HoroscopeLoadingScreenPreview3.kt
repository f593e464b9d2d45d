/*
 * Draws HoroscopeLoadingScreen in a Success state for PALCY2021 instead of PALCY2023; the state
 * stays fixed and every callback is empty.
 */
package jp.rallelix.da.modules.feature.horoscope

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import jp.rallelix.da.modules.model.palcy.HoroscopeAvailable

@Composable
fun HoroscopeLoadingScreenPreview3() {
    val state = remember { mutableStateOf<HoroscopeState>(HoroscopeState.Success(HoroscopeAvailable.HoroscopeType.PALCY2021)) }
    HoroscopeLoadingScreen(state, {}, {}, {})
}
