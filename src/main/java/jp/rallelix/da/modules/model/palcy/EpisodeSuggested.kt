/*
 * Parcelable pairing of a title with an Episode, built from RemoteSuggestedEpisode by passing its
 * nested episode to Episode's remote constructor.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteSuggestedEpisode
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpisodeSuggested(
    val title: String,
    val episode: Episode,
) : Parcelable {
    constructor(remote: RemoteSuggestedEpisode) : this(
        title = remote.title,
        episode = Episode(remote.episode),
    )
}
