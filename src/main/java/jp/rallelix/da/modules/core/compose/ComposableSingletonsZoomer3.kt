/*
 * Lays out a grid of Zoomer previews, with one Row for each of the two content lambdas. Each row
 * holds three zoomers whose state starts at scale 1, 1.5 and 0.5 within a 0.5 to 3 range, giving
 * six zoomers in all. Each zoomer is padded by 16 dp on a black background.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One row per sample content, each showing the zoomer at several initial scales.
 */
internal object ComposableSingletonsZoomer3 {
  @Composable
  operator fun invoke() {
    val firstContent = ComposableSingletonsZoomerKt.lambda1
    val secondContent = ComposableSingletonsZoomerKt.lambda2
    Column {
      listOf(firstContent, secondContent).forEach { content ->
        Row {
          // The starting scale 0.5 equals scaleMin, so that zoomer starts at the bottom of its
          // range.
          listOf(1f, 1.5f, 0.5f).forEach {
            // rememberZoomerState is remembered by its position in the loop, so each of the six
            // zoomers keeps its own state while the list stays fixed.
            Zoomer(
              zoomerState = rememberZoomerState(scaleMin = 0.5f, scaleMax = 3f, scale = it),
              modifier = Modifier.padding(16.dp).background(Color.Black),
              content = content,
            )
          }
        }
      }
    }
  }
}
