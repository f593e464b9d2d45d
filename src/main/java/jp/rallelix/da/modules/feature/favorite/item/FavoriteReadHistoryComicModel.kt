/*
 * Holds one comic's fields for a favorites read-history entry; the secondary constructor copies
 * them from a FollowMinimumComic.
 */
package jp.rallelix.da.modules.feature.favorite.item

import androidx.compose.runtime.Immutable

import app.follow.FollowMinimumComic

@Immutable
data class FavoriteReadHistoryComicModel(
    val comicId: String,
    val comicTitle: String,
    val thumbnailImageUrl: String,
    val summary: String,
    val isFollowed: Boolean
) {
    /**
     * Takes id, title, image URL and summary from the nested comic, but the follow flag from the
     * wrapper itself.
     */
    constructor(comic: FollowMinimumComic) : this(
        comic.comic.id,
        comic.comic.title,
        comic.comic.image.url,
        comic.comic.summary,
        comic.isFollowed
    )
}
