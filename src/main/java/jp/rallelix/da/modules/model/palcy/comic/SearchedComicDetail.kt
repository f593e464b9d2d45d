/*
 * Groups one search response: the matched comics and a separate list of most-searched comics, each
 * mapped from its remote type.
 */
package jp.rallelix.da.modules.model.palcy.comic

import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteMinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteSearchComicsResult

data class SearchedComicDetail(
    val comics: List<ComicShrink>,
    val mostlySearchComics: List<MinimumComic>
) {
    /**
     * Each remote entry maps one to one in order, so an empty input list gives an empty list.
     */
    constructor(
        remote: RemoteSearchComicsResult,
        mostlySearchComics: List<RemoteMinimumComic>
    ) : this(
        remote.comics.map { ComicShrink(it) },
        mostlySearchComics.map { MinimumComic(it) }
    )
}
