/*
 * Passes the stored window size class to PickupTagGridShimmer when renderItem is composed within a
 * LazyItemScope, such as an item of a lazy list.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.feature.search.discovery.item.PickupTagGridShimmer

internal class PickupTagGridShimmerItem(private val windowSizeClass: WindowSizeClass) {

    @Composable
    fun LazyItemScope.renderItem() {
        PickupTagGridShimmer(windowSizeClass)
    }
}
