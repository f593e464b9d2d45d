// Stands in for the app's REST API server: api/RankingApi.kt, the rankings, each ordering the comics by a score
// that the state gives (their likes, comments or publish time), highest first.
package stubserver

/** One ranking: its tab title and what scores a comic ("likes", "comments" or "new"). */
class RankingSeed(val title: String = "", val by: String = "likes")

data class RemoteRankingsResponse(val rankings: List<RemoteRankingV3>)

fun Router.rankingRoutes() {
    get("api/v3/rankings") { c ->
        RemoteRankingsResponse(c.state.rankings.map { seed ->
            val scored = c.state.comics.map { it to c.rankingScore(it, seed.by) }.sortedByDescending { it.second }
            RemoteRankingV3(seed.title, scored.mapIndexed { i, (comic, score) -> RemoteRankingRankV3(i + 1, score, c.minimumComic(comic)) })
        })
    }
}

fun Call.rankingScore(comic: Comic, by: String): Long = when (by) {
    "likes" -> comic.episodes.sumOf { likes(it).toLong() }
    "comments" -> comic.episodes.sumOf { it.totalComment.toLong() }
    "new" -> comic.publishTimestamp
    else -> throw ApiError(500, "unknown ranking score: $by")
}
