/*
 * Draws a 50 dp green square and a white letter A at 30 sp, used as small sample content for the
 * zoomer previews.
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

internal object ComposableSingletonsZoomer1 {
  @Composable
  operator fun invoke() {
    // No layout wraps these two calls, so the layout that calls invoke decides where the square
    // and the letter are placed.
    Box(modifier = Modifier.size(50.dp).background(Color.Green))
    Text(text = "A", color = Color.White, fontSize = 30.sp)
  }
}
