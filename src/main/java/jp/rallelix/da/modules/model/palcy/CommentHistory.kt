/*
 * Parcelable record of one of the user's own comments: id, image URL, title, comment text, time,
 * like total and liked flag.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteCommentHistory
import kotlinx.parcelize.Parcelize

/**
 * 自分のコメントの履歴
 */
@Parcelize
data class CommentHistory(
    val id: String,
    val imageUrl: String,
    val title: String,
    val comment: String,
    val commentedAt: String,
    val totalLike: Long,
    val isLiked: Boolean
) : Parcelable {
    /**
     * Copies each field by name. commentedAt stays a String, so no date parsing or format check
     * happens here.
     */
    constructor(remote: RemoteCommentHistory) : this(
        id = remote.id,
        imageUrl = remote.imageUrl,
        title = remote.title,
        comment = remote.comment,
        commentedAt = remote.commentedAt,
        totalLike = remote.totalLike,
        isLiked = remote.isLiked
    )
}
