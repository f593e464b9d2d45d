/*
 * Compose state for the buy dialog, which counts as open while episodeShrink is non-null. Both
 * show overloads set it, shrinking a full Episode first, and dismiss clears it.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeShrink

@Stable
class BuyEpisodeDialogScreenState {
    var episodeShrink by mutableStateOf<EpisodeShrink?>(null)
        /**
         * Only this class's methods may change it.
         */
        private set

    fun show(episode: Episode) {
        episodeShrink = episode.toShrink()
    }

    fun show(episode: EpisodeShrink) {
        episodeShrink = episode
    }

    fun dismiss() {
        episodeShrink = null
    }

    fun isShown(): Boolean {
        return episodeShrink != null
    }
}
