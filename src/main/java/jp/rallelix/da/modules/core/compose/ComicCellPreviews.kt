/*
 * Holds composable lambdas that render ComicCellItem and ComicCellItemShimmer in fixed states, and
 * every item variant uses MinimumComicFactory.createMinimumComic(0).
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.factory.palcymodel.MinimumComicFactory

object ComicCellPreviews {
    val defaultComicCell = @Composable {
        ComicCellItem(
            comic = MinimumComicFactory.createMinimumComic(0)
        )
    }
    val shimmerComicCell = @Composable { ComicCellItemShimmer() }
    val labeledComicCell = @Composable {
        ComicCellItem(
            comic = MinimumComicFactory.createMinimumComic(0),
            index = 2
        )
    }
    /**
     * Passes a non-empty label with hasIndex true. indexedComicCell below passes an empty label
     * with the same flag.
     */
    val emptyLabelComicCell = @Composable {
        ComicCellItem(
            comic = MinimumComicFactory.createMinimumComic(0),
            hasIndex = true,
            label = "ラベル"
        )
    }
    val indexedComicCell = @Composable {
        ComicCellItem(
            comic = MinimumComicFactory.createMinimumComic(0),
            hasIndex = true,
            label = ""
        )
    }
    /**
     * Renders the same shimmer as shimmerComicCell, but with its first argument set to true.
     */
    val shimmerIndexedComicCell = @Composable { ComicCellItemShimmer(true) }
}
