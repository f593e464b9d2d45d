/*
 * Builds a WindowSizeClass for previews from the current Configuration's screen width and height,
 * each turned from an Int dp count into a Dp.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun getWindowSizeClassForPreview(): WindowSizeClass {
    val configuration = LocalConfiguration.current
    // A 420 by 900 dp preview gives Compact width and Expanded height.
    return WindowSizeClass.calculateFromSize(
        DpSize(
            width = Dp(configuration.screenWidthDp.toFloat()),
            height = Dp(configuration.screenHeightDp.toFloat())
        )
    )
}
