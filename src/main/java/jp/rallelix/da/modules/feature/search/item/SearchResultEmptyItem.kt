/*
 * Fills the row's ComposeView with MostlySearchComicList, the list of most searched comics. Taps
 * and impressions go to Listener with the comic and its index. As a data class, it equals another
 * item with the same comics and the same listener.
 */
package jp.rallelix.da.modules.feature.search.item

import androidx.compose.foundation.lazy.rememberLazyListState
import app.extensions.stringHashCode
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SearchResultEmptyItemBinding
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.feature.search.R
import jp.rallelix.da.modules.feature.search.discovery.item.MostlySearchComicList
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import kotlinx.collections.immutable.ImmutableList

/**
 * Shown when no comic matched the keyword: the most searched comics are offered instead.
 */
data class SearchResultEmptyItem(
    private val mostlySearchComics: ImmutableList<MinimumComic>,
    private val listener: Listener
) : Item<GroupieViewHolder>("search_result_empty".stringHashCode()) {

    override fun getLayout(): Int = R.layout.search_result_empty_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // setContent runs on every bind, so the composition shows this item's comics even on a
        // recycled view.
        SearchResultEmptyItemBinding.bind(viewHolder.itemView).composeView.setContent {
            AppTheme {
                MostlySearchComicList(
                    lazyListState = rememberLazyListState(),
                    mostlySearchComics = mostlySearchComics,
                    windowSizeClass = getWindowSizeClassForPreview(),
                    onClickComicCell = listener::onTapMostlySearchComic,
                    onImpressionComicCell = listener::onImpressionMostlySearchComic
                )
            }
        }
    }

    /**
     * Each callback gets the comic and the index MostlySearchComicList passed, through the
     * function references above.
     */
    interface Listener {
        fun onImpressionMostlySearchComic(comic: MinimumComic, index: Int)
        fun onTapMostlySearchComic(comic: MinimumComic, index: Int)
    }
}
