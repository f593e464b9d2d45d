/*
 * Holds reusable composable lambdas for the short story comic list placeholders. One draws the
 * whole list shimmer, and the other draws one lazy list cell shimmer.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import jp.rallelix.da.modules.core.compose.ComicCellItemShimmer
import jp.rallelix.da.modules.core.compose.ContextUtils

internal object ComposableSingletonsShortStoryComicListKt {
    /**
     * This lambda reads LocalContext.current, so it is only valid when invoked during composition.
     */
    val shimmerLambda: @Composable () -> Unit = {
        ShortStoryComicListShimmer(ContextUtils.fromContext(LocalContext.current))
    }

    /**
     * The index parameter is discarded, so every placeholder cell renders the same way with the
     * default arguments.
     */
    val itemLambda: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        ComicCellItemShimmer()
    }
}
