// Stands in for the app's REST API server: the comic detail's own calls of api/ComicApi.kt (the episode list, the
// comics of its magazine; following and api/ComicNotificationApi.kt are in FollowedComicsRoutes.kt).
package stubserver

data class ComicEpisodesResponse(val episodes: List<RemoteEpisode>)

data class RemoteMagazineComicsDetail(val magazine: RemoteComicMagazine, val comics: List<RemoteComicShrink>)

/** How many episodes one page of a comic's episode list holds. */
const val EPISODE_PAGE_SIZE = 20

fun Router.comicDetailRoutes() {
    // One page in the asked order ("asc" or "desc"), after the episode numbered last_sequence when it is given.
    get("api/v4/comics/{id}/episodes") { c ->
        val comic = c.state.comic(c.path("id"))
        val all = comic.episodes.map { c.remoteEpisode(comic, it, c.state.user) }
        val ordered = if (c.query("order") == "desc") all.reversed() else all
        val after = c.query("last_sequence")?.toIntOrNull()
        val rest = if (after == null) ordered else ordered.dropWhile { it.sequence != after }.drop(1)
        ComicEpisodesResponse(rest.take(EPISODE_PAGE_SIZE))
    }
    // The magazine and the comics that name it, in the order of the comics.
    get("api/v1/magazines/{id}/comics") { c ->
        val (magazine, comics) = c.magazines().firstOrNull { it.first.id == c.path("id") } ?: throw ApiError(404, "雑誌が見つかりません")
        RemoteMagazineComicsDetail(magazine, comics.map { c.comicShrink(it) })
    }
}
