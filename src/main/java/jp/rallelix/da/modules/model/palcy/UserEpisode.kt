/*
 * Parcelable read state of one user episode, built from a remote record.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteUserEpisode

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserEpisode(
    val episodeId: String,
    val isLiked: Boolean,
    val isRead: Boolean,
    val readStatus: ReadStatus = ReadStatus.default,
    val expireTimestamp: Long?,
) : Parcelable {
    enum class ReadStatus {
        UNREAD,
        READING,
        FINISH,
        UNKNOWN,
        ;

        /**
         * UNKNOWN is the fallback for both the readStatus default and the remote constructor.
         */
        companion object : EnumWithDefault<ReadStatus> {
            override val default: ReadStatus
                get() = UNKNOWN
        }
    }

    /**
     * Matches the remote read status against enum names after uppercasing, so "reading" becomes
     * READING and an unmatched value such as "done" becomes UNKNOWN. The expiry is multiplied by
     * 1000, for example 1700 becomes 1700000, and a null expiry stays null.
     */
    constructor(remote: RemoteUserEpisode) : this(
        remote.episodeId,
        remote.isLiked,
        remote.isRead,
        ReadStatus.values().find { it.name == remote.readStatus.uppercase() } ?: ReadStatus.default,
        remote.expireTimestamp?.let { it * 1000 }
    )

    /**
     * UNKNOWN counts as unread, so unmatched remote statuses read as unread.
     */
    val isUnread: Boolean
        get() = readStatus == ReadStatus.UNREAD || readStatus == ReadStatus.UNKNOWN
}
