/*
 * Parcelable pairing of a shortened comic and a message.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteComicFollowFinishRead
import kotlinx.parcelize.Parcelize

/**
 * 最後まで読み終わった作品フォロー・推薦作品のデータ
 */
@Parcelize
data class ComicFollowFinishRead(
        val comic: ComicShrink,
        val message: String
) : Parcelable {
    /**
     * Builds the comic from remote.shrinkComic through the ComicShrink constructor and copies the
     * message unchanged.
     */
    constructor(remote: RemoteComicFollowFinishRead) : this(
            comic = ComicShrink(remote.shrinkComic),
            message = remote.message)

}
