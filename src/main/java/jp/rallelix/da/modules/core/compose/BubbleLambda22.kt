/*
 * Lays out three Bubble calls side by side in a Row, 16 dp apart, all with the top arrow position
 * but each with a different arrowSize.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * The background goes on the Row itself, so it also covers the 16 dp gaps between the bubbles.
 */
internal val BubbleLambda22: @Composable () -> Unit = {
  Row(modifier = Modifier.background(Color.l()), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
    // DpSize takes width then height, so this arrow is 8 dp wide and 16 dp tall.
    Bubble(ArrowPosition.Companion.top, arrowSize = DpSize(8.dp, 16.dp)) { BubbleLambda19() }
    Bubble(ArrowPosition.Companion.top, arrowSize = DpSize(24.dp, 8.dp)) { BubbleLambda20() }
    Bubble(ArrowPosition.Companion.top, arrowSize = DpSize(32.dp, 32.dp)) { BubbleLambda21() }
  }
}
