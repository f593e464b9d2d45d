/*
 * Holds one trend-ranked comic for the favorites list; the secondary constructor flattens a
 * ComicShrinkTrend into it.
 */
package jp.rallelix.da.modules.feature.favorite.item

import androidx.compose.runtime.Immutable

import app.home.model.ComicShrinkTrend

@Immutable
data class FavoriteTrendComicModel(
    val comicId: String,
    val comicTitle: String,
    val thumbnailImageUrl: String,
    val summary: String,
    val trendCount: Int
) {
    /**
     * Uses the comic's small image URL for the thumbnail and takes trendCount from the wrapper,
     * not the nested comic.
     */
    constructor(comicShrinkTrend: ComicShrinkTrend) : this(
        comicShrinkTrend.comic.id,
        comicShrinkTrend.comic.title,
        comicShrinkTrend.comic.smallImage.url,
        comicShrinkTrend.comic.summary,
        comicShrinkTrend.trendCount
    )
}
