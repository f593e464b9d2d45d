/*
 * Keeps one composable lambda, created with the object, that draws the pickup tag grid shimmer
 * from the current Android Context.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import jp.rallelix.da.modules.core.compose.ContextUtils

internal object ComposableSingletonsPickupTagGridKt {
    val shimmerLambda: @Composable () -> Unit = {
        PickupTagGridShimmer(ContextUtils.fromContext(LocalContext.current))
    }
}
