/*
 * Parcelable flag for whether an episode can be liked, with optional dialog text taken from a
 * remote value.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeLikable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpisodeLikable(
    val canLike: Boolean,
    val title: String?,
    val message: String?
) : Parcelable {

    /**
     * A null dialog makes both title and message null.
     */
    constructor(remote: RemoteEpisodeLikable) :
        this(remote.canLike, remote.dialog?.title, remote.dialog?.message)

    fun hasContent(): Boolean {
        // True when either text is present, even if the other is null.
        return title != null || message != null
    }
}
