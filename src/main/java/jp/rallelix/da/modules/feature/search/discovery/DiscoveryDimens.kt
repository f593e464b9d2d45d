/*
 * Picks the horizontal screen padding from the window width class: 16dp for Compact, 36dp for
 * Medium, and 132dp for Expanded or any other width class.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun getHorizontalPadding(windowSizeClass: WindowSizeClass): Dp {
    return when (windowSizeClass.widthSizeClass) {
        WindowWidthSizeClass.Compact -> 16.dp
        WindowWidthSizeClass.Medium -> 36.dp
        else -> 132.dp
    }
}
