/*
 * Renders the most-searched comics row as one lazy-list item and reports taps and impressions to
 * tracking. It hands the stored scroll state, comics and window size to MostlySearchComicList. A
 * tapped cell tracks a DiscoveryEvent.MonthlySearchComic with id, title and position, then passes
 * the comic to the caller. Impressions only track a MostlySearchComicImpression.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import app.discovery.tracking.MostlySearchComicImpression
import jp.rallelix.da.modules.feature.search.discovery.item.MostlySearchComicList
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import kotlinx.collections.immutable.ImmutableList
import app.tracking.DiscoveryEvent

/**
 * The scroll state comes from the caller, so the caller owns the nested list's scroll position.
 */
internal class MostlySearchComicsItem(
    private val listState: LazyListState,
    private val comics: ImmutableList<MinimumComic>,
    private val windowSizeClass: WindowSizeClass,
    private val onClickMostlySearchComic: (MinimumComic) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Tracking happens before the caller's callback; position is the index the list reports
        // for that cell.
        MostlySearchComicList(
            lazyListState = listState,
            mostlySearchComics = comics,
            windowSizeClass = windowSizeClass,
            onClickComicCell = { comic, position ->
                DiscoveryEvent.MonthlySearchComic(
                    comic.id,
                    comic.title,
                    position,
                ).track()
                onClickMostlySearchComic(comic)
            },
            onImpressionComicCell = { comic, position ->
                MostlySearchComicImpression(
                    comic.id,
                    comic.title,
                    position,
                ).track()
            },
        )
    }
}
