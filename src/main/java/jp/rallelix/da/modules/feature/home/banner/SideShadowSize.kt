/*
 * Pairs the side-banner shadow width in pixels with the same width in dp.
 */
package jp.rallelix.da.modules.feature.home.banner

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp

@Stable
/** サイドのバナーの影の大きさを保持する。 */
internal class SideShadowSize(
    /** サイドシャドウの公称幅(px) */
    val sideShadowWidthPx: Float,
    /** サイドシャドウの公称幅(dp) */
    val sideShadowWidthDp: Dp
)
