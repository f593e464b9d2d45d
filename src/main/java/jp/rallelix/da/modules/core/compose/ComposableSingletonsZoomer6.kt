/*
 * Draws a 50 dp green square and a white 30 sp letter A, the same content as the first sample
 * singleton.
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

internal object ComposableSingletonsZoomer6 {
  @Composable
  operator fun invoke() {
    // Nothing wraps these two calls, so the calling layout decides whether the letter sits over
    // the square or beside it.
    Box(modifier = Modifier.size(50.dp).background(Color.Green))
    Text(text = "A", color = Color.White, fontSize = 30.sp)
  }
}
