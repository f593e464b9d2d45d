/*
 * Groups eleven lists of comic, banner and tag models into one value with read-only properties, so
 * the generated equals, hashCode and copy cover all eleven lists.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeBanner
import jp.rallelix.da.modules.wrapper.ads.RemoteTagPickup
import jp.rallelix.da.modules.wrapper.ads.RemoteTagGenre
import jp.rallelix.da.modules.wrapper.ads.RemoteComicTag
import jp.rallelix.da.modules.wrapper.ads.RemoteTagSituation

/**
 * Genre, emotion and situation each have a plain list and an "All" list of a different element
 * type, while categoryTags has no "All" counterpart.
 */
data class RemoteDiscoveryConditions(
    val mostlySearchComics: List<RemoteComicShrink>,
    val completedComics: List<RemoteComicCompleted>,
    val banners: List<RemoteHomeBanner>,
    val genreTags: List<RemoteTagPickup>,
    val genreAllTags: List<RemoteTagGenre>,
    val categoryTags: List<RemoteTagPickup>,
    val emotionTags: List<RemoteTagPickup>,
    val emotionAllTags: List<RemoteTagGenre>,
    val situationTags: List<RemoteComicTag>,
    val situationAllTags: List<RemoteTagSituation>,
    val shortStoryComics: List<RemoteComicShrink>
)
