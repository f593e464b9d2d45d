// Stands in for the app's REST API server: api/ActivityApi.kt.
package stubserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The first login of a day earns one bonus ticket and says so; later logins that day earn nothing. */
fun Router.activityRoutes() {
    post("api/v2/activities/login") { c ->
        val user = c.state.user
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val bonus = if (user.lastLoginDay != today) {
            user.lastLoginDay = today
            user.bonusTicket += 1
            RemoteUserLoginBonus("ログインボーナス: ボーナスチケット1枚", "毎日最初のログインでボーナスチケットが1枚もらえます", c.url("images/login_bonus.png"))
        } else null
        RemoteUserLogin(bonus, c.state.gifts.any { !it.received })
    }
    /** Opening a URL mission's page achieves it; the first time, its prizes go to the gift box. */
    post("api/v1/activities/missions/{id}/url_open") { c ->
        val mission = c.state.missionSheets.flatMap { it.missions }.firstOrNull { it.id == c.path("id") && it.achieveType == "url_open" }
            ?: throw ApiError(404, "ミッションが見つかりません")
        if (mission.currentScore < mission.goal) {
            mission.currentScore = mission.goal
            mission.prizes.forEachIndexed { i, prize ->
                c.state.gifts += Gift("mission-${mission.id}-$i", mission.title, prize.prizeType, prize.amount)
            }
        }
        RemoteMissionSheetDetail(c.state.missionSheets.map { it.remote() }, c.state.giftsStats())
    }
}
