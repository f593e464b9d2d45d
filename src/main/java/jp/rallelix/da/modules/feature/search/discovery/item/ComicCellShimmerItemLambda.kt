/*
 * Draws one ComicCellItemShimmer placeholder cell, in a form that can be called from a lazy-list
 * item lambda.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.ComicCellItemShimmer

internal object ComicCellShimmerItemLambda {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // Scope and index take no part in the output, so every index gets the same cell.
        ComicCellItemShimmer()
    }
}
