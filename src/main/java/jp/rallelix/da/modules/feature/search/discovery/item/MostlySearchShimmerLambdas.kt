/*
 * Holds two composable lambdas in one object: one draws the whole MostlySearch list shimmer, the
 * other is a lazy-list item body producing placeholder cells.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object MostlySearchShimmerLambdas {
    val shimmerLambda: @Composable () -> Unit = {
        MostlySearchShimmerLambda.renderContent()
    }

    /**
     * The receiver this is the LazyItemScope, passed on as an ordinary argument along with the
     * index.
     */
    val shimmerItemLambda: @Composable LazyItemScope.(Int) -> Unit = { index ->
        ComicCellShimmerItemLambda.renderItem(this, index)
    }
}
