/*
 * Renders the completed-comics row as one lazy-list item and reports taps and impressions to
 * tracking. It hands the stored scroll state, comics and window size to CompletedComicList. A
 * tapped cell tracks a DiscoveryEvent.CompletedComic with the comic's id, title and position, then
 * passes the comic to the caller. Impressions are only tracked.
 */
package jp.rallelix.da.modules.feature.search.discovery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import app.discovery.tracking.CompletedComicImpression
import jp.rallelix.da.modules.feature.search.discovery.item.CompletedComicList
import jp.rallelix.da.modules.model.palcy.ComicCompleted
import kotlinx.collections.immutable.ImmutableList
import app.tracking.DiscoveryEvent

/**
 * The scroll state comes from the caller, so the caller owns the nested list's scroll position.
 */
internal class CompletedComicsItem(
    private val listState: LazyListState,
    private val completedComics: ImmutableList<ComicCompleted>,
    private val windowSizeClass: WindowSizeClass,
    private val onClickCompletedComic: (ComicCompleted) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Tracking is sent before the caller's callback runs; position is the index the list
        // reports for that cell.
        CompletedComicList(
            lazyListState = listState,
            completedComics = completedComics,
            windowSizeClass = windowSizeClass,
            onClickComicCell = { comic, position ->
                DiscoveryEvent.CompletedComic(
                    comic.comic.id,
                    comic.comic.title,
                    position,
                ).track()
                onClickCompletedComic(comic)
            },
            onImpressionComicCell = { comic, position ->
                CompletedComicImpression(
                    comic.comic.id,
                    comic.comic.title,
                    position,
                ).track()
            },
        )
    }
}
