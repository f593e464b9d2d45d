/*
 * Parcelable result of finishing a read, holding updated user stats, the episode and suggested
 * episodes converted from the remote result.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.RemoteUserActivityFinishReadResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserActivityFinishReadResult(
    val stats: UserStats,
    val episode: Episode,
    val suggestedEpisodes: List<SuggestedEpisode>,
) : Parcelable {
    /**
     * Each remote suggestion becomes one SuggestedEpisode, in the same list order.
     */
    constructor(remote: RemoteUserActivityFinishReadResult) : this(
        UserStats(remote.stats),
        Episode(remote.episode),
        remote.suggestedEpisodes.map { SuggestedEpisode(it) },
    )
}
