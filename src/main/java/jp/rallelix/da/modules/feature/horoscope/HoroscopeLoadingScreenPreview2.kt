/*
 * Draws HoroscopeLoadingScreen in a Success state for PALCY2023; the remembered state is never
 * replaced, and all three callbacks do nothing.
 */
package jp.rallelix.da.modules.feature.horoscope

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import jp.rallelix.da.modules.model.palcy.HoroscopeAvailable

@Composable
fun HoroscopeLoadingScreenPreview2() {
    val state =
        remember { mutableStateOf<HoroscopeState>(HoroscopeState.Success(HoroscopeAvailable.HoroscopeType.PALCY2023)) }
    HoroscopeLoadingScreen(state, {}, {}, {})
}
