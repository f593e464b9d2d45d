/*
 * Renders PickupTagGridShimmer using the window size class returned by
 * getWindowSizeClassForPreview; PickupTagGridShimmerLambdas wraps it.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview

internal object PickupTagGridShimmerLambda {
    @Composable
    fun renderContent() {
        PickupTagGridShimmer(getWindowSizeClassForPreview())
    }
}
