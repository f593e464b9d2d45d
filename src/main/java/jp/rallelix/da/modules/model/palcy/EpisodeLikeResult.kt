/*
 * Parcelable model pairing the user's stats with an episode, built from the remote like result.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.RemoteEpisodeLikeResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpisodeLikeResult(
    val stats: UserStats,
    val episode: Episode
) : Parcelable {

    /**
     * Builds each part by passing the matching remote field to that type's own remote constructor.
     */
    constructor(remote: RemoteEpisodeLikeResult) : this(
        stats = UserStats(remote.stats),
        episode = Episode(remote.episode)
    )
}
