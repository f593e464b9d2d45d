/*
 * Shows the short-story comics row of the discovery screen through ShortStoryComicList. The row
 * uses a LazyListState supplied by the caller, so the row's scroll position is held outside this
 * item. Each comic click or impression arrives with a rank, which is forwarded as comicSequence in
 * the tracked event. Clicks then call onClickShortStoryComic, impressions stop after tracking, and
 * the more link calls onClickShortStoryComicMore.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import app.tracking.DiscoveryEvent
import app.discovery.tracking.ShortStoryComicImpression
import jp.rallelix.da.modules.feature.search.discovery.item.ShortStoryComicList
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import kotlinx.collections.immutable.ImmutableList

/**
 * 読み切り作品
 */
internal class ShortStoryComicsItem(
    private val shortStoryComicsLazyListState: LazyListState,
    private val shortStoryComics: ImmutableList<MinimumComic>,
    private val windowSizeClass: WindowSizeClass,
    private val onClickShortStoryComic: (MinimumComic) -> Unit,
    private val onClickShortStoryComicMore: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The rank given by ShortStoryComicList is passed through unchanged as comicSequence, so a
        // cell reported with rank 3 is logged with comicSequence 3 in both the click and
        // impression events. The click event is tracked before the caller's handler runs.
        ShortStoryComicList(
            lazyListState = shortStoryComicsLazyListState,
            shortStoryComics = shortStoryComics,
            windowSizeClass = windowSizeClass,
            onClickComicCell = { comic, rank ->
                DiscoveryEvent.ShortStoryComic(
                    comicId = comic.id,
                    comicTitle = comic.title,
                    comicSequence = rank,
                ).track()
                onClickShortStoryComic(comic)
            },
            onClickMore = { onClickShortStoryComicMore() },
            onImpressionComicCell = { comic, rank ->
                ShortStoryComicImpression(
                    comicId = comic.id,
                    comicTitle = comic.title,
                    comicSequence = rank,
                ).track()
            },
        )
    }
}
