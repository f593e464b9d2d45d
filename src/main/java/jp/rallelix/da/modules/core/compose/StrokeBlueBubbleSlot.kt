/*
 * Holds a composable Content function that shows one fixed text label.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object StrokeBlueBubbleSlot {
  @Composable
  public fun Content(): Unit {
    // The padding of 8 dp applies to all four sides of the text.
    Text(
      text = "Stroke Blue",
      modifier = Modifier.padding(8.dp),
    )
  }
}
