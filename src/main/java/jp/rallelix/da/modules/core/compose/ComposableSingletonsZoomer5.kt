/*
 * Previews three zoomers side by side, each inside a fixed 100 dp frame, starting at scales 1, 1.5
 * and 0.5 within a 0.5 to 3 range.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shows the zoomer in a fixed-size frame at several initial scales.
 */
internal object ComposableSingletonsZoomer5 {
  @Composable
  operator fun invoke() {
    Row {
      listOf(1f, 1.5f, 0.5f).forEach {
        // Because padding comes before size, each zoomer takes 16 + 100 + 16 = 132 dp in width,
        // and the black background covers only the inner 100 dp frame.
        Zoomer(
          zoomerState = rememberZoomerState(scaleMin = 0.5f, scaleMax = 3f, scale = it),
          modifier = Modifier.padding(16.dp).size(100.dp).background(Color.Black),
          content = ComposableSingletonsZoomerKt.lambda5,
        )
      }
    }
  }
}
