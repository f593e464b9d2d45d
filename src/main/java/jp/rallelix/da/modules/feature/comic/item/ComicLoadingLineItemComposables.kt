/*
 * Previews a loading row inside AppTheme: a full-width Box 72 dp tall with a
 * CircularProgressIndicator centered in it.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

internal val ComicLoadingLineItemPreview: @Composable () -> Unit = {
    AppTheme {
        Box(modifier = Modifier.fillMaxWidth().height(72.dp)) {
            // Modifier.align is available here only because this call sits inside the Box's scope.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
