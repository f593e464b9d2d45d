/*
 * Composable content showing the text 32dp, 32dp with 8 dp padding, matching the arrowSize
 * BubbleLambda22 pairs with it.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val BubbleLambda21: @Composable () -> Unit = {
  Text("32dp, 32dp", Modifier.padding(8.dp))
}
