// Stands in for the app's REST API server: the discovery tab's state and api/DiscoveryApi.kt. The discovery page is
// worked out from the comics: tags by their kind, completed comics (no update day), short stories (the
// "short_story" tag) and the most searched comics (the search counts, which every search raises).
package stubserver

/** The discovery tab's part of the state. */
class Discovery(
    /** Every tag the discovery page sorts: its kind ("genre", "category", "emotion" or "situation") and whether it is picked up. */
    val tags: List<DiscoveryTag> = emptyList(),
    val banners: List<DiscoveryBanner> = emptyList(),
    /** comic id -> how many searches listed it */
    val searchCounts: MutableMap<String, Int> = linkedMapOf(),
    /** The comics that the recommended list (advertises) picks up. */
    val advertisedComicIds: List<String> = emptyList(),
)

class DiscoveryTag(val id: String = "", val name: String = "", val kind: String = "", val pickup: Boolean = false)

class DiscoveryBanner(val id: String = "", val url: String = "", val intentType: String = "in_app_page")

const val SHORT_STORY_TAG_ID = "short_story"

/** api/DiscoveryApi.kt */
fun Router.discoveryRoutes() {
    get("api/v4/discovery/conditions") { c ->
        val s = c.state
        val d = s.discovery
        fun kind(kind: String) = d.tags.filter { it.kind == kind }
        fun pickups(kind: String) = kind(kind).filter { it.pickup }.map { RemoteTagPickup(it.remote(), c.url("images/tags/${it.id}.png")) }
        fun all(kind: String) = kind(kind).map { RemoteTagGenre(it.remote(), c.url("images/tags/${it.id}_icon.png"), s.comicsTagged(it.id).size) }
        DiscoveryConditionsV4Response(
            mostlySearchComics = s.comics.filter { (d.searchCounts[it.id] ?: 0) > 0 }
                .sortedByDescending { d.searchCounts[it.id] }.map { c.minimumComic(it) },
            completedComics = s.comics.filter { it.updateDay.isEmpty() }.map { RemoteCompletedComicV2(c.minimumComic(it), "完結") },
            banners = d.banners.map { RemoteHomeBanner(it.id, c.url("images/banners/${it.id}.png"), RemoteLink(it.url, it.intentType, null)) },
            genreTags = pickups("genre"),
            genreAllTags = all("genre"),
            categoryTags = pickups("category"),
            categoryAllTags = all("category"),
            emotionTags = pickups("emotion"),
            emotionAllTags = all("emotion"),
            situationTags = kind("situation").filter { it.pickup }.map { it.remote() },
            situationAllTags = kind("situation").map { RemoteTagSituation(it.remote(), s.comicsTagged(it.id).size) },
            shortStoryComics = s.comicsTagged(SHORT_STORY_TAG_ID).map { c.minimumComic(it) },
        )
    }
}

fun DiscoveryTag.remote() = RemoteComicTag(id, name)

fun State.comicsTagged(tagId: String): List<Comic> = comics.filter { comic -> comic.tags.any { it.id == tagId } }
