// Stands in for the app's REST API server: api/CommentHistoryApi.kt, the user's own comments (the fan letters they posted).
package stubserver

/** How many comments one page holds. */
const val COMMENT_HISTORY_PAGE_SIZE = 10

/** The fan letters this user posted, newest first, a page from the offset; an empty page ends the list. */
fun Router.commentHistoryRoutes() {
    get("api/v1/histories/comments") { c ->
        val s = c.state
        val offset = c.query("offset")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        s.fanletters.filter { it.userId == s.user.userHash }.sortedByDescending { it.postedTimestamp }
            .drop(offset).take(COMMENT_HISTORY_PAGE_SIZE)
            .map { f ->
                RemoteCommentHistory(f.id, c.url("images/comics/${f.comicId}_thumbnail.png"), s.comic(f.comicId).title, f.message, date(f.postedTimestamp), 0, false)
            }
    }
}

/** jp.rallelix.da.modules.wrapper.ads.RemoteCommentHistory (fan letters have no likes: none counted) */
data class RemoteCommentHistory(
    val id: String,
    val imageUrl: String,
    val title: String,
    val comment: String,
    val commentedAt: String,
    val totalLike: Long,
    val isLiked: Boolean,
)
