// Stands in for the app's REST API server: api/ComicApi.kt's fan letters (dalrero): a comic's letters, paged by the
// last id seen, posting one (it joins the list when its writer allows it to be published) and reporting one.
package stubserver

data class RemoteDalreroAuthor(val iconUrl: String?, val defaultIconUrl: String)

data class RemoteDalrero(
    val id: String,
    val userId: String,
    val nickname: String,
    val message: String,
    val episodeNumberingTitle: String?,
    val postedTimestamp: Long,
    val isSpoiler: Boolean,
)

data class RemoteDalreroDetail(
    val title: String,
    val dalreroAuthors: List<RemoteDalreroAuthor>,
    val authorMessage: String?,
    val fanletters: List<RemoteDalrero>,
    val lastId: String?,
)

data class RemoteDalreroPostResult(val sendMessageImage: RemoteImage)

/** A fan letter; [isAllow]: its writer lets it be shown to everyone. */
class Fanletter(
    val id: String = "",
    val comicId: String = "",
    val episodeId: String? = null,
    val userId: String = "",
    val nickname: String = "",
    val message: String = "",
    val isSpoiler: Boolean = false,
    val isAllow: Boolean = true,
    val postedTimestamp: Long = 0,
    var reported: Boolean = false,
)

/** How many letters one page holds. */
const val FANLETTER_PAGE_SIZE = 10

fun Router.dalreroRoutes() {
    get("api/v2/comics/{id}/fanletters") { c ->
        val comic = c.state.comic(c.path("id"))
        val shown = c.state.fanletters.asReversed().filter { it.comicId == comic.id && it.isAllow }.sortedByDescending { it.postedTimestamp }
        val from = c.query("last_id")?.let { last -> shown.indexOfFirst { it.id == last } + 1 } ?: 0
        val page = shown.drop(from).take(FANLETTER_PAGE_SIZE)
        RemoteDalreroDetail(
            title = comic.title,
            dalreroAuthors = comic.authorIds.map { RemoteDalreroAuthor(c.authorIcon(c.state.author(it)), c.url("images/authors/default.png")) },
            authorMessage = c.state.fanletterMessages[comic.id],
            fanletters = page.map { f ->
                val sequence = comic.episodes.indexOfFirst { it.id == f.episodeId }
                RemoteDalrero(f.id, f.userId, f.nickname, f.message, if (sequence < 0) null else "第${sequence + 1}話", f.postedTimestamp, f.isSpoiler)
            },
            lastId = page.lastOrNull()?.id?.takeIf { from + page.size < shown.size },
        )
    }
    post("api/v1/comics/{id}/fanletters") { c ->
        val comic = c.state.comic(c.path("id"))
        val message = c.requireForm("message").trim()
        if (message.isEmpty()) throw ApiError(400, "メッセージを入力してください")
        val episodeId = c.form("episode_id")?.also { id -> if (comic.episodes.none { it.id == id }) throw ApiError(404, "話が見つかりません") }
        val u = c.state.user
        c.state.fanletters += Fanletter(
            id = "fl${c.state.fanletters.size + 1}", comicId = comic.id, episodeId = episodeId, userId = u.userHash,
            nickname = u.nickname, message = message, isSpoiler = c.requireForm("is_spoiler").toBoolean(),
            isAllow = c.requireForm("is_allow").toBoolean(), postedTimestamp = nowSeconds(),
        )
        RemoteDalreroPostResult(RemoteImage(c.url("images/fanletters/sent.png"), 600, 400))
    }
    post("api/v1/fanletters/{id}/report") { c ->
        val letter = c.state.fanletters.firstOrNull { it.id == c.path("id") } ?: throw ApiError(404, "ファンレターが見つかりません")
        letter.reported = true
        Unit
    }
}
