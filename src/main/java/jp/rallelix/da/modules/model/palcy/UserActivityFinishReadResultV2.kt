/*
 * Converts the remote finish-read response into a parcelable model by wrapping its stats and
 * episode and turning each suggested episode into an EpisodeSuggested.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable

import jp.rallelix.da.modules.wrapper.ads.RemoteUserActivityFinishReadResultV2

import kotlinx.parcelize.Parcelize

/**
 * 作品を読んだ後に送られるAPIレスポンス 2.0版
 *
 * @property stats ユーザーのステータス情報
 * @property episode 読んだ話の情報
 * @property suggestedEpisodes 提案された話の情報
 */
@Parcelize
data class UserActivityFinishReadResultV2(
    val stats: UserStatsV2,
    val episode: Episode,
    val suggestedEpisodes: List<EpisodeSuggested>,
) : Parcelable {

    /**
     * Suggested episodes keep the remote list's order, and an empty remote list gives an empty
     * list.
     */
    constructor(remote: RemoteUserActivityFinishReadResultV2) : this(
        stats = UserStatsV2(remote.stats),
        episode = Episode(remote.episode),
        suggestedEpisodes = remote.suggestedEpisodes.map { EpisodeSuggested(it) }
    )
}
