/*
 * Holds one comment on an episode, built from its remote form with every field kept private to the
 * class.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeComment
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class EpisodeComment constructor(
    private val id: String,
    private val episodeId: String,
    private val userId: String,
    private val nickname: String,
    private val text: String,
    private val totalLike: Int,
    private val isLiked: Boolean,
    private val commentedAt: Date
) : Parcelable {
    /**
     * The timestamp is taken as seconds and multiplied by 1000 into the milliseconds Date expects,
     * so 1500 seconds becomes 1,500,000 ms.
     */
    constructor(remote: RemoteEpisodeComment) : this(
        remote.id,
        remote.episodeId,
        remote.userId,
        remote.nickname,
        remote.text,
        remote.totalLike.toInt(),
        remote.isLiked,
        Date(remote.commentedTimestamp * 1000)
    )
}
