// Stands in for the app's REST API server where the viewer calls it: liking an episode (api/EpisodeApi.kt: the first
// like, then additional ones after the app asks again), finishing an episode (api/ActivityApi.kt),
// the last page's recommendations (api/ComicApi.kt) and the after-buy profile (api/ReproApi.kt).
package stubserver

data class RemoteUserActivityFinishReadResultV2(
    val stats: RemoteUserStatsV2,
    val episode: RemoteEpisode,
    val suggestedEpisodes: List<RemoteSuggestedEpisode>,
)

data class RemoteEpisodeLikableDialog(val title: String, val message: String)

data class RemoteEpisodeLikable(val canLike: Boolean, val dialog: RemoteEpisodeLikableDialog?)

data class RemoteEpisodeLikeResultV2(val stats: RemoteUserStatsV2, val episode: RemoteEpisode)

data class RemoteFinishReadingRecommendResponse(val title: String, val comics: List<RemoteMinimumComic>, val type: String)

data class ReproUserProfilesAfterBuyResponse(val completedStamprallySheetId: String?, val receivableTickets: Int, val tickets: Int)

fun Router.viewerRoutes() {
    // Once the episode is liked, the app asks before each additional like.
    get("api/v2/episodes/{id}/likable") { c ->
        val (_, episode) = c.state.episodeWithComic(c.path("id"))
        val liked = episode.id in c.state.user.likedEpisodeIds
        RemoteEpisodeLikable(true, if (liked) RemoteEpisodeLikableDialog("追加いいね", "このエピソードにもう一度いいねしますか？") else null)
    }
    post("api/v4/episodes/{id}/like") { c ->
        val (comic, episode) = c.state.episodeWithComic(c.path("id"))
        val user = c.state.user
        if (!user.likedEpisodeIds.add(episode.id)) user.additionalLikes[episode.id] = (user.additionalLikes[episode.id] ?: 0) + 1
        RemoteEpisodeLikeResultV2(c.remoteUserStats(), c.remoteEpisode(comic, episode, user))
    }
    // Finishing an episode marks it read (the comic detail then offers the next one).
    post("api/v4/activities/episodes/{id}/finish_reading_episode") { c ->
        val (comic, episode) = c.state.episodeWithComic(c.path("id"))
        val user = c.state.user
        user.readStatus[episode.id] = "finish"
        user.readTimestamps[comic.id] = nowSeconds()
        RemoteUserActivityFinishReadResultV2(c.remoteUserStats(), c.remoteEpisode(comic, episode, user), emptyList())
    }
    // The other comics, those sharing more tags with this one first.
    get("api/v1/comics/{id}/finish_reading_recommend") { c ->
        val comic = c.state.comic(c.path("id"))
        val tagIds = comic.tags.map { it.id }.toSet()
        val others = c.state.comics.filter { it.id != comic.id }.sortedByDescending { o -> o.tags.count { it.id in tagIds } }
        RemoteFinishReadingRecommendResponse(
            "この作品を読んだ人におすすめ",
            others.take(5).map { o ->
                val image = RemoteImage(c.url("images/comics/${o.id}.png"), 750, 422)
                RemoteMinimumComic(o.id, o.title, o.summary, image, image)
            },
            "post_episode_content",
        )
    }
    get("api/v1/repros/user_profiles/after_buy") { c ->
        val user = c.state.user
        ReproUserProfilesAfterBuyResponse(
            completedStamprallySheetId = null,
            receivableTickets = c.state.gifts.count { !it.received && it.itemType == "bonus_ticket" },
            tickets = user.bonusTicket.toInt() + user.comicTickets.values.sumOf { it.remain },
        )
    }
}
