// Stands in for the app's REST API server: api/ComicApi.kt's search and recommended list (the discovery tab's part).
package stubserver

/** api/ComicApi.kt: search and advertises */
fun Router.comicSearchRoutes() {
    // The comics whose title or reading holds the keyword (case and width of letters aside); each one found
    // counts as searched once more, which orders the discovery page's most searched comics.
    get("api/v1/comics/search") { c ->
        val keyword = c.query("keyword")?.trim().orEmpty()
        if (keyword.isEmpty()) throw ApiError(400, "keyword がありません")
        val found = c.state.comics.filter { it.title.contains(keyword, ignoreCase = true) || it.ruby.contains(keyword, ignoreCase = true) }
        found.forEach { c.state.discovery.searchCounts.merge(it.id, 1, Int::plus) }
        RemoteSearchComicsResult(found.map { c.comicShrink(it) })
    }
    // The picked-up comics with their ad image, then every other comic.
    get("api/v1/comics/advertises") { c ->
        val picked = c.state.discovery.advertisedComicIds.map { c.state.comic(it) }
        AdvertisesResponse(
            pickupComics = picked.map { RemoteAdvertisedComicV2("ad_${it.id}", c.minimumComic(it), RemoteImage(c.url("images/ads/${it.id}.png"), 750, 750)) },
            comics = c.state.comics.filter { it !in picked }.map { c.comicShrink(it) },
        )
    }
}
