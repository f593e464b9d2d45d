/*
 * Converts a remote read-history record into a parcelable entry that holds a shrunk comic, its
 * sort position and its last-read time.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteComicRead
import kotlinx.parcelize.Parcelize

@Parcelize
data class ComicRead(
    val comic: ComicShrink,
    val sortOrder: Int,
    val lastReadTimestamp: Long,
) : Parcelable {
    /**
     * The remote lastReadTimestamp is multiplied by 1000, so a remote value of 5 is stored as
     * 5000; the nested comic is converted through ComicShrink's remote constructor.
     */
    constructor(remote: RemoteComicRead) : this(
        comic = ComicShrink(remote.comic),
        sortOrder = remote.sortOrder,
        lastReadTimestamp = remote.lastReadTimestamp * 1000
    )
}
