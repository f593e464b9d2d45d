package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteFollowMinimumComicSummaryV2

/**
 * A followed comic as the follow list of another version shows it, over the served favourite
 * summary: its episodes left to read by ticket, coin and free. The favourites list serves no
 * author and no colours, so the author stays empty and the row uncoloured.
 */
data class FollowComicSummary(
    val comic: ComicShrinkFavorite,
    val ticket: Count,
    val coin: Count,
    val free: Count,
    val author: String = "",
    val hasColor: Boolean = false,
    val colors: Colors = Colors(0, 0),
    val hasNewUpdate: Boolean = ticket.count + coin.count + free.count > 0,
    val hasHighlight: Boolean = false,
) {
    constructor(favorite: FavoriteComicSummary) : this(
        favorite.comic,
        Count(favorite.comicUpdateSummary.ticket),
        Count(favorite.comicUpdateSummary.coin),
        Count(favorite.comicUpdateSummary.free),
    )

    constructor(remote: RemoteFollowMinimumComicSummaryV2) : this(FavoriteComicSummary(remote))

    val thumbnail: Thumbnail get() = Thumbnail(comic.id, comic.title, comic.thumbnailImageUrl)

    data class Thumbnail(val id: String, val title: String, val imageUrl: String)

    /** A group's episode count; it is coloured when there is one to read. */
    data class Count(val count: Int, val isColored: Boolean = count > 0)

    data class Colors(val backgroundColor: Int, val textColor: Int)
}
