/*
 * Stores composable lambdas that draw loading shimmers for a lazy list cell and for the completed
 * comic list.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.ComicCellItemShimmer
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview

object ShimmerLambdas {
    /**
     * The Int matches the index parameter of a lazy list items content block and is ignored, so
     * every cell draws the same shimmer.
     */
    val itemShimmerLambda: @Composable LazyItemScope.(Int) -> Unit =
        {
            ComicCellItemShimmer(true)
        }

    val completedComicShimmerLambda: @Composable () -> Unit =
        {
            CompletedComicListShimmer(windowSizeClass = getWindowSizeClassForPreview())
        }
}
