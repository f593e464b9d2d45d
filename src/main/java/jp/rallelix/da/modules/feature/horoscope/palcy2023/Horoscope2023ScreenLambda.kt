/*
 * Shows Horoscope2023Screen already in the Success state, holding createHoroscopeModel's sample
 * data.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2023

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview

object Horoscope2023ScreenLambda {

    @Composable
    fun Content() {
        // The scroll state is new, the window size class comes from the preview helper, and both
        // callbacks do nothing.
        Horoscope2023Screen(
            state = DataState.Success(model = createHoroscopeModel()),
            scrollState = rememberScrollState(),
            calculateWindowSize = getWindowSizeClassForPreview(),
            openComic = { },
            getHoroscope = { },
        )
    }

}
