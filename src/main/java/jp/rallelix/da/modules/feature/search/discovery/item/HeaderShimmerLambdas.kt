/*
 * Exposes the discovery header shimmer as a stored composable lambda that takes no parameters.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.runtime.Composable

object HeaderShimmerLambdas {
    val headerShimmerLambda: @Composable () -> Unit =
        {
            DiscoveryHeaderShimmer()
        }
}
