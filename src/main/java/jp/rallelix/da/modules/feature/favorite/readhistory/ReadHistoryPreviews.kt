/*
 * Preview content that renders FavoriteReadHistoryList with the read-history comics of a sample
 * model, a preview window size class and two no-op callbacks.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview

internal object ReadHistoryPreviews {
    val previewContent = @Composable {
        FavoriteReadHistoryList(
            createReadHistoryModel(true).readHistoryComics,
            getWindowSizeClassForPreview(),
            {},
            {}
        )
    }
}
