/*
 * Stores per-episode like, read and expiry state in Room, keyed by episodeId alone, and maps it to
 * and from UserEpisode.
 */
package app.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.UserEpisode

@Entity
data class LocalUserEpisode(
    @PrimaryKey val episodeId: String,
    val comicId: String,
    val isLiked: Boolean,
    val isRead: Boolean,
    val readStatus: String,
    val expireTimestamp: Long?
) {
    /**
     * The caller supplies comicId, and readStatus is stored as its enum constant's name.
     */
    constructor(comicId: String, userEpisode: UserEpisode) : this(
        userEpisode.episodeId, comicId, userEpisode.isLiked,
        userEpisode.isRead, userEpisode.readStatus.name, userEpisode.expireTimestamp
    )
    fun toUserEpisode(): UserEpisode {
        return UserEpisode(
            episodeId,
            isLiked,
            isRead,
            UserEpisode.ReadStatus.valueOf(readStatus),
            expireTimestamp
        )
    }
}
