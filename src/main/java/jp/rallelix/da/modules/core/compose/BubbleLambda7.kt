/*
 * Composable content showing the text Fill Cyan with 8 dp padding on every side.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val BubbleLambda7: @Composable () -> Unit = {
  Text("Fill Cyan", Modifier.padding(8.dp))
}
