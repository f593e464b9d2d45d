/*
 * Holds a window size class and draws CompletedComicListShimmer with it from renderItem, which
 * needs a LazyItemScope receiver, as inside a lazy list item.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.feature.search.discovery.item.CompletedComicListShimmer

internal class CompletedComicShimmerItem(private val windowSizeClass: WindowSizeClass) {

    @Composable
    fun LazyItemScope.renderItem() {
        CompletedComicListShimmer(windowSizeClass)
    }
}
