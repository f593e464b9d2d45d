/*
 * Draws an oversized sample: a 500 dp green square with a white 300 sp letter A, for previewing
 * how the zoomer handles content far larger than the other samples.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsZoomer4 {
  @Composable
  operator fun invoke() {
    // At 500 dp the square is ten times the size of the 50 dp samples, and the 300 sp text is
    // scaled up by the same factor.
    Box(modifier = Modifier.size(500.dp).background(Color.Green))
    Text(text = "A", color = Color.White, fontSize = 300.sp)
  }
}
