package jp.rallelix.da.modules.feature.horoscope

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun HoroscopeLoadingScreenPreview4() {
    // Error is given null here, to check the error layout when that argument is absent.
    val state = remember { mutableStateOf<HoroscopeState>(HoroscopeState.Error(null)) }
    HoroscopeLoadingScreen(state, {}, {}, {})
}
