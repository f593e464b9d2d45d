/*
 * Provides a fixed label with 8.dp padding on all sides, as one composable lambda held in a shared
 * object.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsBubbleKt10 {
    val content: @Composable () -> Unit = {
        Text("Stroke Red", Modifier.padding(8.dp))
    }
}
