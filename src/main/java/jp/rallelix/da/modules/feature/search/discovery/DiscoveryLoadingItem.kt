/*
 * A loading placeholder list item: a banner shimmer sized by the window size class, with 8dp of
 * space above and below.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.feature.search.discovery.item.DiscoveryBannerShimmer

internal class DiscoveryLoadingItem(
    private val windowSizeClass: WindowSizeClass,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The 8dp gaps match a single banner item, which is also the last one, so swapping the
        // shimmer for one banner keeps the spacing.
        Spacer(modifier = Modifier.height(8.dp))
        DiscoveryBannerShimmer(windowSizeClass = windowSizeClass)
        Spacer(modifier = Modifier.height(8.dp))
    }
}
