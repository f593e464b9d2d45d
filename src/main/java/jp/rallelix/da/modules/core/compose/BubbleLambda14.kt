/*
 * Composable content that shows the label "8dp" as Text, with 8dp padding on every side.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val bubbleLambda14: @Composable () -> Unit = {
    Text(text = "8dp", modifier = Modifier.padding(8.dp))
}
