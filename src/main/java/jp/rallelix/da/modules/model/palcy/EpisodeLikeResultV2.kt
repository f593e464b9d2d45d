/*
 * Parcelable pairing of user stats and an episode, each converted from the matching part of a
 * remote result.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeLikeResultV2
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpisodeLikeResultV2(
    val stats: UserStatsV2,
    val episode: Episode
) : Parcelable {

    constructor(remote: RemoteEpisodeLikeResultV2) : this(UserStatsV2(remote.stats), Episode(remote.episode))
}
