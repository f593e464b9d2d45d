/*
 * Preview content that renders FavoriteTrendList with the trend comics of a sample model, a
 * preview window size class and a no-op callback.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview

internal object TrendPreviews {
    val previewContent = @Composable {
        FavoriteTrendList(
            createReadHistoryModel(false).readHistoryTrendComics,
            getWindowSizeClassForPreview(),
            {}
        )
    }
}
