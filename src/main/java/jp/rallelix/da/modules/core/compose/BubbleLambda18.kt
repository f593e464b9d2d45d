/*
 * Lays out one Row of four top-arrow Bubble calls, 16dp apart on a Color.l() background, that
 * differ only in arrowSize: 8dp, 12dp, 20dp and 200dp. Each bubble gets its own content lambda,
 * bubbleLambda26 through 29, and every other style argument keeps its default.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val bubbleLambda18: @Composable () -> Unit = {
    Row(
        modifier = Modifier
            .background(Color.l()),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.l(),
    ) {
        // Sizes go up from left to right, so neighbouring bubbles can be compared directly.
        Bubble(
            arrowPosition = ArrowPosition.Top,
            arrowSize = 8.dp,
            content = bubbleLambda26,
        )
        Bubble(
            arrowPosition = ArrowPosition.Top,
            arrowSize = 12.dp,
            content = bubbleLambda27,
        )
        Bubble(
            arrowPosition = ArrowPosition.Top,
            arrowSize = 20.dp,
            content = bubbleLambda28,
        )
        Bubble(
            arrowPosition = ArrowPosition.Top,
            arrowSize = 200.dp,
            content = bubbleLambda29,
        )
    }
}
