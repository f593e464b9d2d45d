/*
 * Composable content showing the text wrapContentSize() with 8 dp padding, which BubbleLambda6
 * uses in a Bubble given that modifier.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val BubbleLambda3: @Composable () -> Unit = {
  Text("wrapContentSize()", Modifier.padding(8.dp))
}
