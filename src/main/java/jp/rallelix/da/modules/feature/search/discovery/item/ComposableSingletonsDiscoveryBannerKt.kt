/*
 * Keeps one composable lambda that draws the discovery banner shimmer from a value derived from
 * the current Android Context.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import jp.rallelix.da.modules.core.compose.ContextUtils

internal object ComposableSingletonsDiscoveryBannerKt {
    val shimmerLambda: @Composable () -> Unit = {
        DiscoveryBannerShimmer(ContextUtils.fromContext(LocalContext.current))
    }
}
