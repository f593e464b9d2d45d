/*
 * Holds two composable lambdas in one object: one draws the whole short-story list shimmer, the
 * other is a lazy-list item body for placeholder cells.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ShortStoryShimmerLambdas {
    val shortStoryShimmerLambda: @Composable () -> Unit = {
        ShortStoryComicListShimmerLambda.renderContent()
    }

    /**
     * The LazyItemScope receiver this is passed on as a plain argument with the index.
     */
    val shortStoryShimmerItemLambda: @Composable LazyItemScope.(Int) -> Unit = { index ->
        ShortStoryComicCellShimmerItem.renderItem(this, index)
    }
}
