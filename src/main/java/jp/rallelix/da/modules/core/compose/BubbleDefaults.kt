/*
 * Default styling values for a bubble shape: corner radius, arrow size, a hairline stroke, a
 * stroke that follows the content color, and a transparent fill.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@Immutable
object BubbleDefaults {
    @Stable
    val cornerRadius: Dp = DEFAULT_CORNER_RADIUS_DP.dp

    @Stable
    val arrowSize: DpSize = DpSize(DEFAULT_ARROW_WIDTH_DP.dp, DEFAULT_ARROW_HEIGHT_DP.dp)

    @Stable
    val strokeWidth: Dp = Dp.Hairline

    /**
     * A composable getter that reads LocalContentColor at the call site, so it can only be read
     * during composition and follows the surrounding content color.
     */
    val strokeColor: Color
        @Composable
        get() = LocalContentColor.current

    @Stable
    val fillColor: Color = Color.Transparent

    private const val DEFAULT_CORNER_RADIUS_DP = 16
    private const val DEFAULT_ARROW_WIDTH_DP = 12
    private const val DEFAULT_ARROW_HEIGHT_DP = 12
}
