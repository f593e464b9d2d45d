/*
 * Parcelable titled group of followed comics, built from the remote record by keeping its title
 * and converting each comic in order.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteFollowFinishRead
import kotlinx.parcelize.Parcelize

@Parcelize
data class FollowComics(
    val title: String = "",
    val comics: List<FollowComic> = listOf()
) : Parcelable {
    constructor(remote: RemoteFollowFinishRead) : this(
        remote.title,
        remote.followComics.map { FollowComic(it) }
    )
}
