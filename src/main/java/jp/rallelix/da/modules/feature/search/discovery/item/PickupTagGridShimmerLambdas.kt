/*
 * Exposes the pickup-tag grid shimmer as a stored composable lambda that takes no arguments.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.runtime.Composable

internal object PickupTagGridShimmerLambdas {
    val pickupTagGridShimmerLambda: @Composable () -> Unit = {
        PickupTagGridShimmerLambda.renderContent()
    }
}
