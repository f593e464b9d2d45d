/*
 * Composable content that shows the label "8dp, 16dp" with 8dp padding; bubbleLambda13 gives it to
 * its first filled bubble.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val bubbleLambda19: @Composable () -> Unit = {
    Text(text = "8dp, 16dp", modifier = Modifier.padding(8.dp))
}
