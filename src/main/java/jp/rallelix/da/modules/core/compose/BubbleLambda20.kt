/*
 * Composable content showing the text 24dp, 8dp with 8 dp padding, matching the arrowSize
 * BubbleLambda22 pairs with it.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val BubbleLambda20: @Composable () -> Unit = {
  Text("24dp, 8dp", Modifier.padding(8.dp))
}
