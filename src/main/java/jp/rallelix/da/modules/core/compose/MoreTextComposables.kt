/*
 * Stores a composable lambda calling MoreText with an empty lambda and plain Modifier.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object MoreTextComposables {
    val content: @Composable () -> Unit = {
        MoreText(
            {},
            Modifier,
        )
    }
}
