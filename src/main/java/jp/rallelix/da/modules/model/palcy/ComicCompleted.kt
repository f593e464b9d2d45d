/*
 * Parcelable pairing of a minimal comic and its label, built from a remote completed-comic record.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.ads.RemoteCompletedComicV2

import kotlinx.parcelize.Parcelize

@Parcelize
data class ComicCompleted(
    val comic: MinimumComic,
    val label: String
) : Parcelable {
    /**
     * Wraps the remote comic in MinimumComic and keeps its label unchanged.
     */
    constructor(
        remote: RemoteCompletedComicV2
    ) : this(
        MinimumComic(remote.comic),
        remote.label
    )
}
