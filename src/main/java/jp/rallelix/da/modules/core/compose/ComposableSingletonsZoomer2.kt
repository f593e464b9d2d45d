/*
 * Draws an 80 dp green square with a white 30 sp letter A, a slightly larger variant of the 50 dp
 * sample content.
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

internal object ComposableSingletonsZoomer2 {
  @Composable
  operator fun invoke() {
    // The text stays at 30 sp while the square grows to 80 dp, so the letter fills less of the box
    // than in the 50 dp variant.
    Box(modifier = Modifier.size(80.dp).background(Color.Green))
    Text(text = "A", color = Color.White, fontSize = 30.sp)
  }
}
