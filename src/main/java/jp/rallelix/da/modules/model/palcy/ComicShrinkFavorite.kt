/*
 * Flattens two remote sortable-comic shapes into one favorite row of id, title, summary, thumbnail
 * URL and an optional update time. Each secondary constructor reads the nested comic fields and
 * multiplies the timestamp by 1000.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteSortableComic
import jp.rallelix.da.modules.wrapper.ads.RemoteSortableComicV2

data class ComicShrinkFavorite(
    val id: String,
    val title: String,
    val summary: String,
    val thumbnailImageUrl: String,
    val latestUpdateTimestamp: Long?,
) {

    /**
     * This timestamp is not nullable, so rows built from this shape always carry a value, e.g.
     * 1234 becomes 1234000.
     */
    constructor(remoteComicShrink: RemoteSortableComic) : this(
            id = remoteComicShrink.comic.id,
            title = remoteComicShrink.comic.title,
            summary = remoteComicShrink.comic.summary,
            thumbnailImageUrl = remoteComicShrink.comic.image.url,
            latestUpdateTimestamp = remoteComicShrink.latestUpdate * 1000L // seems timestamp of sortableComicList is seconds
    )

    /**
     * A null latestUpdateTimestamp stays null rather than turning into zero.
     */
    constructor(remoteComicShrink: RemoteSortableComicV2) : this(
            id = remoteComicShrink.comic.id,
            title = remoteComicShrink.comic.title,
            summary = remoteComicShrink.comic.summary,
            thumbnailImageUrl = remoteComicShrink.comic.image.url,
            latestUpdateTimestamp = remoteComicShrink.latestUpdateTimestamp?.let { it * 1000L }
    )
}
