// Stands in for the app's REST API server: api/AchievementApi.kt, the seasons of achievements and the user's progress.
package stubserver

/**
 * Each achievement counts what the user has done ([SeasonAchievement.counts]: "finished_episodes", "followed_comics"
 * or "liked_episodes"); it is achieved once that count reaches its goal.
 */
fun Router.achievementRoutes() {
    get("api/v2/achievements") { c ->
        val u = c.state.user
        fun score(counts: String) = when (counts) {
            "finished_episodes" -> u.readStatus.values.count { it == "finish" }
            "followed_comics" -> u.followedComicIds.size
            "liked_episodes" -> u.likedEpisodeIds.size
            else -> 0
        }
        AchievementsV2Response(c.state.achievementSeasons.map { season ->
            RemoteAchievementSeason(season.id, season.name, season.startTimestamp, season.endTimestamp, season.achievements.map { a ->
                val score = minOf(score(a.counts), a.goal)
                RemoteAchievementV2(
                    a.id, a.name, a.description, c.url("images/achievements/${a.id}.png"), c.url("images/achievements/${a.id}_card.png"),
                    score >= a.goal, a.rewards, if (score >= a.goal) "達成済み" else "あと${a.goal - score}", score, a.goal,
                    null, if (score >= a.goal) c.url("images/achievements/rank.png") else null, if (score >= a.goal) "#FFE0A526" else null,
                )
            })
        })
    }
}

class AchievementSeasonSeed(
    val id: String = "",
    val name: String = "",
    val startTimestamp: Long? = null,
    val endTimestamp: Long? = null,
    val achievements: List<SeasonAchievement> = emptyList(),
)

class SeasonAchievement(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val counts: String = "",
    val goal: Int = 1,
    val rewards: List<String> = emptyList(),
)

/** jp.rallelix.da.modules.model.remote.AchievementsV2Response, RemoteAchievementSeason and RemoteAchievementV2 */
data class AchievementsV2Response(val seasons: List<RemoteAchievementSeason>)

data class RemoteAchievementSeason(
    val id: String,
    val name: String,
    val startTimestamp: Long?,
    val endTimestamp: Long?,
    val achievements: List<RemoteAchievementV2>,
)

data class RemoteAchievementV2(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val illustCardUrl: String,
    val isAchieved: Boolean,
    val rewards: List<String>,
    val remainScoreMessage: String,
    val score: Int,
    val goal: Int,
    val achievedTimestamp: Long?,
    val rankImageUrl: String?,
    val rankImageColor: String?,
)
