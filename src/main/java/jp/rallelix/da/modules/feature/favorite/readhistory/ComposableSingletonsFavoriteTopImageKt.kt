/*
 * Holds a preview composable that stacks the favorite top image for both read-history tabs, sized
 * by a preview window size class.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview

/**
 * Keeping the lambda in an object builds it once and shares it with every caller.
 */
object ComposableSingletonsFavoriteTopImageKt {
    // Preview content: the read-history image above the trend image
    val topImagesPreview: @Composable () -> Unit = {
        Column {
            FavoriteTopImage(ReadHistoryTab.READ_HISTORY, getWindowSizeClassForPreview())
            // A 16dp gap keeps the two images visibly apart in the preview.
            Spacer(Modifier.height(16.dp))
            FavoriteTopImage(ReadHistoryTab.TREND, getWindowSizeClassForPreview())
        }
    }
}
