/*
 * Holds a comic's id, title, summary and a full and a small image as a Parcelable value, so it can
 * go into a Bundle or Intent. Its four secondary constructors each turn a different, richer comic
 * shape into this slim form.
 */
package jp.rallelix.da.modules.model.palcy.comic

import android.os.Parcelable

import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteMinimumComic

import kotlinx.parcelize.Parcelize

@Parcelize
data class MinimumComic(
    val id: String,
    val title: String,
    val summary: String,
    val image: Image,
    val smallImage: Image
) : Parcelable {
    /**
     * Both image and smallImage are built from the one remote.image value.
     */
    constructor(remote: RemoteMinimumComic) : this(
        remote.id,
        remote.title,
        remote.summary,
        Image(remote.image),
        Image(remote.image)
    )

    /**
     * Here each Image gets a URL plus two zero arguments, and the thumbnail URL feeds smallImage.
     */
    constructor(remote: RemoteComicShrink) : this(
        remote.id,
        remote.title,
        remote.summary,
        Image(remote.imageUrl, 0, 0),
        Image(remote.thumbnailImageUrl, 0, 0)
    )

    constructor(comic: Comic) : this(
        comic.id,
        comic.title,
        comic.summary,
        Image(comic.imageUrl),
        Image(comic.thumbnailImageUrl)
    )

    constructor(comicShrink: ComicShrink) : this(
        comicShrink.id,
        comicShrink.title,
        comicShrink.summary,
        Image(comicShrink.imageUrl),
        Image(comicShrink.thumbnailImageUrl)
    )
}
