// Stands in for the app's REST API server: api/HoroscopeApi.kt, which horoscope the app shows and today's fortune
// of the user's sign (each sign's fortunes come one a day in turn) with its recommended comic.
package stubserver

/** The horoscope: its kind ("palcy2023", "palcy2021", ...), the user's sign, every sign's fortunes, who tells them. */
class Horoscope(
    var type: String = "palcy2023",
    var sign: String = "",
    val fortunes: List<Fortune> = emptyList(),
    val fortuneteller: RemoteFortuneteller? = null,
)

class Fortune(val sign: String = "", val message: String = "", val luckyText: String = "", val comicId: String = "")

data class RemoteHoroscopeAvailable(val type: String)
data class RemoteFortuneteller(val name: String, val description: String, val iconImageUrl: String)
data class RemoteHoroscopePalcy2023Result(val fortuneMessage: String, val luckyText: String, val recommendComic: RemoteMinimumComic)
data class RemoteHoroscopePalcy2023Detail(val result: RemoteHoroscopePalcy2023Result, val fortuneteller: RemoteFortuneteller?)

fun Router.horoscopeRoutes() {
    get("api/v1/horoscopes/available") { c -> RemoteHoroscopeAvailable(c.state.horoscope.type) }
    get("api/v1/horoscopes/palcy2023") { c ->
        val fortune = c.state.todaysFortune()
        RemoteHoroscopePalcy2023Detail(
            RemoteHoroscopePalcy2023Result(fortune.message, fortune.luckyText, c.minimumComic(c.state.comic(fortune.comicId))),
            c.state.horoscope.fortuneteller,
        )
    }
}

/** The fortune of the user's sign for today: the sign's fortunes take turns, one a day (UTC). */
fun State.todaysFortune(): Fortune {
    val ofSign = horoscope.fortunes.filter { it.sign == horoscope.sign }
    if (ofSign.isEmpty()) throw ApiError(404, "星座の占いがありません")
    return ofSign[((nowSeconds() / 86_400) % ofSign.size).toInt()]
}
