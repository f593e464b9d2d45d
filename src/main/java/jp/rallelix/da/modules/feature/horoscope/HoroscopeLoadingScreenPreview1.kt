/*
 * Draws HoroscopeLoadingScreen with its state held at LoadingState and all three callbacks empty,
 * so nothing changes it.
 */
package jp.rallelix.da.modules.feature.horoscope

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun HoroscopeLoadingScreenPreview1() {
    val state = remember { mutableStateOf<HoroscopeState>(HoroscopeState.LoadingState) }
    HoroscopeLoadingScreen(state, {}, {}, {})
}
