// Stands in for the app's REST API server: the endpoints of api/SerializationApi.kt. The weekday and magazine
// lists are built from the State's comics: a comic comes out on the weekday that its updateDay names
// ("毎週金曜更新" -> friday) and in the magazine of its Comic.magazine.
package stubserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** api/SerializationApi.kt */
fun Router.serializationRoutes() {
    get("api/v1/serializations") { c -> c.serializations() }
    get("api/v1/simul_magazines/{id}") { c ->
        val id = c.path("id")
        val index = c.magazines().indexOfFirst { it.first.id == id }
        if (index < 0) throw ApiError(404, "雑誌が見つかりません (id=$id)")
        val (magazine, comics) = c.magazines()[index]
        RemoteSimulMagazinesResponse(
            RemoteSimulMagazineV2(comics.mapIndexed { i, comic -> c.serializationComicV2(comic, i) }, magazine, updatedMessage(comics), index.toFloat())
        )
    }
}

private const val DAY_SECONDS = 24 * 60 * 60L
private const val WEEKDAYS = "月火水木金土日"

fun Call.serializations(): SerializationResponse {
    val weekly = state.comics.filter { weekdayOf(it) != null }
    fun day(weekday: Int) = weekly.filter { weekdayOf(it) == weekday }.mapIndexed { i, comic -> serializationComic(comic, i) }
    val magazines = magazines()
    return SerializationResponse(
        RemoteDayOfWeekSerialization(day(0), day(1), day(2), day(3), day(4), day(5), day(6)),
        RemoteMagazineSerialization(
            latestUpdatedTimestamp = magazines.flatMap { it.second }.maxOfOrNull { latestUpdate(it) } ?: 0,
            simulMagazines = magazines.mapIndexed { i, (magazine, comics) ->
                RemoteSimulMagazine(comics.mapIndexed { j, comic -> serializationComic(comic, j) }, magazine, updatedMessage(comics), i.toFloat())
            },
        ),
        RemoteDailySerialization(
            state.comics.filter { nowSeconds() - latestUpdate(it) < DAY_SECONDS }.mapIndexed { i, comic -> serializationComic(comic, i) }
        ),
    )
}

/** Each magazine that a comic names, with its comics, in the order of the comics. */
fun Call.magazines(): List<Pair<RemoteComicMagazine, List<Comic>>> =
    state.comics.filter { it.magazine != null }.groupBy { it.magazine!!.id }.values.map { it.first().magazine!! to it }

/** The weekday (0 = Monday) that updateDay names, or null for a comic without a weekly update. */
fun weekdayOf(comic: Comic): Int? =
    comic.updateDay.indexOf('曜').takeIf { it > 0 }?.let { WEEKDAYS.indexOf(comic.updateDay[it - 1]) }?.takeIf { it >= 0 }

fun latestUpdate(comic: Comic): Long = comic.episodes.maxOfOrNull { it.publishTimestamp } ?: comic.publishTimestamp

/** "new" for a comic that started within the week, "up" for one with an episode out within the week. */
fun updateBadge(comic: Comic): String? = when {
    nowSeconds() - comic.publishTimestamp < 7 * DAY_SECONDS -> "new"
    nowSeconds() - latestUpdate(comic) < 7 * DAY_SECONDS -> "up"
    else -> null
}

/** The day of the magazine's latest episode, e.g. "4月19日(金)更新" (Japan time). */
fun updatedMessage(comics: List<Comic>): String =
    SimpleDateFormat("M月d日(E)更新", Locale.JAPAN).apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }
        .format(Date((comics.maxOfOrNull { latestUpdate(it) } ?: 0) * 1000))

fun Call.serializationComic(comic: Comic, order: Int) = RemoteSerializationComic(
    remoteComic(comic, null).run {
        RemoteComicShrink(
            id, title, ruby, summary, publishDate, publishTimestamp, thumbnailImageUrl, updateDay, totalLike, episodeCount,
            ticketEpisodeCount, tags, latestUpdatedTimestamp, nextUpdateTimestamp, authors, imageUrl,
        )
    },
    updateBadge(comic), comic.episodes.any { it.purchaseType == "coin" }, comic.ticketMaximum > 0, order.toFloat(),
)

fun Call.serializationComicV2(comic: Comic, order: Int) = RemoteSerializationComicV2(
    RemoteMinimumComic(
        comic.id, comic.title, comic.summary,
        RemoteImage(url("images/comics/${comic.id}.png"), 640, 400),
        RemoteImage(url("images/comics/${comic.id}_thumbnail.png"), 320, 200),
    ),
    updateBadge(comic), comic.episodes.any { it.purchaseType == "coin" }, comic.ticketMaximum > 0, order.toFloat(),
)
