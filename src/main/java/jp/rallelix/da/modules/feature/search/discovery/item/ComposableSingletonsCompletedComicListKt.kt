/*
 * Holds reusable composable lambdas for the completed comic list placeholders. One draws the whole
 * list shimmer, and the other draws a single cell shimmer for a lazy list.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import jp.rallelix.da.modules.core.compose.ComicCellItemShimmer
import jp.rallelix.da.modules.core.compose.ContextUtils

internal object ComposableSingletonsCompletedComicListKt {
    /**
     * LocalContext.current is read here, so this lambda must be invoked from inside a composition.
     */
    val shimmerLambda: @Composable () -> Unit = {
        CompletedComicListShimmer(ContextUtils.fromContext(LocalContext.current))
    }

    /**
     * The item index is ignored, so every cell looks the same. It passes true, where the other
     * comic lists pass no argument.
     */
    val itemLambda: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        ComicCellItemShimmer(true)
    }
}
