/*
 * Holds the episode and like details for the open dialog as Compose snapshot state, so composables
 * that read them recompose when they change. The setters are private, so the fields change only
 * through show() and dismiss(), which set both fields or clear both.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeLikable

@Stable
class AdditionalLikeDialogState {
    var episode: Episode? by mutableStateOf(null)
        private set
    var likable: EpisodeLikable? by mutableStateOf(null)
        private set

    fun dismiss() {
        episode = null
        likable = null
    }

    fun show(episode: Episode, likable: EpisodeLikable) {
        this.episode = episode
        this.likable = likable
    }
}
