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
}
