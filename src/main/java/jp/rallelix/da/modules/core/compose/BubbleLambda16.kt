/*
 * Composable content that shows the label "20dp"; the padding stays at 8dp whatever the label
 * says.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val bubbleLambda16: @Composable () -> Unit = {
    Text(text = "20dp", modifier = Modifier.padding(8.dp))
}
