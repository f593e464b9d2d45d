/*
 * Maps each sort order value to the string resource used as its label.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.ComicAction as FavoriteSortOrder

/**
 * The when has no else branch, so it compiles only while these four cases cover every value; any
 * new value needs a label here.
 */
internal fun FavoriteSortOrder.getSortOrderLabelResId() = when (this) {
    FavoriteSortOrder.UPDATE -> R.string.favorite_sort_order_update
    FavoriteSortOrder.READ -> R.string.favorite_sort_order_read
    FavoriteSortOrder.RUBY -> R.string.favorite_sort_order_ruby
    FavoriteSortOrder.FOLLOW -> R.string.favorite_sort_order_follow
}
