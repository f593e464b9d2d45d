// Stands in for the app's REST API server: api/MissionApi.kt (the mission sheets), with the state and JSON shapes
// it needs.
package stubserver

/** The mission sheets with each sheet's progress: a mission is achieved once its score reaches its goal. */
fun Router.missionRoutes() {
    get("api/v6/missions/") { c ->
        RemoteMissionSheetDetail(c.state.missionSheets.map { it.remote() }, c.state.giftsStats())
    }
}

private fun status(score: Int, goal: Int) = if (score >= goal) "achieved" else "progress"

fun MissionSheet.remote(): RemoteMissionSheet {
    val achieved = missions.count { it.currentScore >= it.goal }
    return RemoteMissionSheet(
        id, missionType, title, startTimestamp, endTimestamp, headerImageUrl = "", peekBgImageUrl = "",
        goal = goal, currentScore = achieved, status = status(achieved, goal),
        missions = missions.map {
            RemoteMission(it.id, it.title, it.description, it.goal, it.currentScore, status(it.currentScore, it.goal), it.prizes, it.achieveType, it.link)
        },
        sortOrder = sortOrder,
    )
}

/** A sheet of missions: [missionType] "daily", "weekly", "monthly" or "event"; its [goal] counts achieved missions. */
class MissionSheet(
    val id: String = "",
    val missionType: String = "",
    val title: String = "",
    val startTimestamp: Long = 0,
    val endTimestamp: Long = 0,
    val goal: Int = 0,
    val sortOrder: Int? = null,
    val missions: List<Mission> = emptyList(),
)

/** One mission: [achieveType] "read" or "url_open". */
class Mission(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val goal: Int = 1,
    var currentScore: Int = 0,
    val achieveType: String = "read",
    val prizes: List<RemoteMissionPrize> = emptyList(),
    val link: RemoteLink? = null,
)

class RemoteMissionSheetDetail(val missionSheets: List<RemoteMissionSheet>, val giftStats: RemoteGiftsStats)

class RemoteMissionSheet(
    val id: String,
    val missionType: String,
    val title: String,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val headerImageUrl: String,
    val peekBgImageUrl: String,
    val goal: Int,
    val currentScore: Int,
    val status: String,
    val missions: List<RemoteMission>,
    val sortOrder: Int?,
)

class RemoteMission(
    val id: String,
    val title: String,
    val description: String,
    val goal: Int,
    val currentScore: Int,
    val status: String,
    val missionPrizes: List<RemoteMissionPrize>,
    val achieveType: String,
    val link: RemoteLink?,
)

class RemoteMissionPrize(val iconImageUrl: String = "", val prizeType: String = "", val amount: Int = 0)

