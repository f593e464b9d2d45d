/*
 * Composable content showing the text padding(24.dp); its own 8 dp text padding is separate from
 * that outer modifier.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val BubbleLambda5: @Composable () -> Unit = {
  Text("padding(24.dp)", Modifier.padding(8.dp))
}
