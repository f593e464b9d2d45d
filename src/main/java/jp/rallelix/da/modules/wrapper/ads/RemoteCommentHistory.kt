/*
 * Immutable record of one comment, with its item's image URL and title, the comment text, its time
 * kept as a string, a total like count and a liked flag.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteCommentHistory(
    val id: String,
    val imageUrl: String,
    val title: String,
    val comment: String,
    val commentedAt: String,
    val totalLike: Long,
    val isLiked: Boolean
)
