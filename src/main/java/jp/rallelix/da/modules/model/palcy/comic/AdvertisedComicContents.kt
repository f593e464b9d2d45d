/*
 * Pairs a section title with its advertised comics, built from a RemoteAdvertisedComicContentsV2.
 */
package jp.rallelix.da.modules.model.palcy.comic

import jp.rallelix.da.modules.wrapper.ads.RemoteAdvertisedComicContentsV2

data class AdvertisedComicContents(
    val title: String,
    val advertisedComics: List<ComicAdvertised>
) {
    /**
     * The title is copied as is; an empty remote comic list gives an empty list.
     */
    constructor(remote: RemoteAdvertisedComicContentsV2) : this(
        title = remote.title,
        advertisedComics = remote.advertisedComics.map { ComicAdvertised(it) }
    )
}
