/*
 * Bundles twelve non-null lists into one value: three comic lists, banners, and four tag kinds,
 * each paired with an all-tags list.
 */
package jp.rallelix.da.modules.wrapper.ads

/**
 * Situation tags use their own types, unlike the genre, category and emotion pairs.
 */
data class DiscoveryConditionsV4Response(
    val mostlySearchComics: List<RemoteMinimumComic>,
    val completedComics: List<RemoteCompletedComicV2>,
    val banners: List<RemoteHomeBanner>,
    val genreTags: List<RemoteTagPickup>,
    val genreAllTags: List<RemoteTagGenre>,
    val categoryTags: List<RemoteTagPickup>,
    val categoryAllTags: List<RemoteTagGenre>,
    val emotionTags: List<RemoteTagPickup>,
    val emotionAllTags: List<RemoteTagGenre>,
    val situationTags: List<RemoteComicTag>,
    val situationAllTags: List<RemoteTagSituation>,
    val shortStoryComics: List<RemoteMinimumComic>
)
