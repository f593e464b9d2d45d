/*
 * Holds one search response as immutable lists: the matched comics converted to SearchedComic, and
 * the mostly searched comics kept as they are. An empty comics list is what makes the results
 * screen show its empty state.
 */
package jp.rallelix.da.modules.feature.search

import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.comic.SearchedComicDetail
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class SearchResultsModel(
    val comics: ImmutableList<SearchedComic>,
    val mostlySearchComics: ImmutableList<MinimumComic>
) {
    constructor(searchedComicDetail: SearchedComicDetail) :
        this(
            comics = searchedComicDetail.comics.map { SearchedComic(it) }.toImmutableList(),
            mostlySearchComics = searchedComicDetail.mostlySearchComics.toImmutableList()
        )
}
