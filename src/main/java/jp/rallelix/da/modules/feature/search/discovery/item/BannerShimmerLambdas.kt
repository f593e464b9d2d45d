/*
 * Holds a stored composable lambda that draws the discovery banner shimmer, sized by the preview
 * window size class.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview

object BannerShimmerLambdas {
    val bannerShimmerLambda: @Composable () -> Unit =
        {
            DiscoveryBannerShimmer(windowSizeClass = getWindowSizeClassForPreview())
        }
}
