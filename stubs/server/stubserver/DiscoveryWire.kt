// Stands in for the app's REST API server: the JSON shapes of the discovery tab's answers (DiscoveryApi, TagApi,
// ComicApi's search and advertises). Each class mirrors the app's model of the same name, property for property.
package stubserver

data class RemoteCompletedComicV2(val comic: RemoteMinimumComic, val label: String)

data class RemoteTagPickup(val tag: RemoteComicTag, val imageUrl: String)

data class RemoteTagGenre(val tag: RemoteComicTag, val iconImageUrl: String, val comicCount: Int)

data class RemoteTagSituation(val tag: RemoteComicTag, val comicCount: Int)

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
    val shortStoryComics: List<RemoteMinimumComic>,
)

data class RemoteSearchComicsResult(val comics: List<RemoteComicShrink>)

data class RemoteSortOrder(val name: String, val value: String)

data class RemoteTagFilter(val name: String?, val tags: List<RemoteComicTag>?)

data class RemoteTagDetail(
    val title: String,
    val comics: List<RemoteComicShrink>,
    val sortOrders: List<RemoteSortOrder>,
    val filterTags: List<RemoteTagFilter>,
)

data class AdvertisesResponse(val pickupComics: List<RemoteAdvertisedComicV2>, val comics: List<RemoteComicShrink>)
