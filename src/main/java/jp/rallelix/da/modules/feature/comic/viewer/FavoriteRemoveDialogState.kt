/*
 * Holds the purchase result the favorite-removal dialog shows, as Compose state so that readers
 * recompose. The show function sets it, and dismiss resets it to null, which hides the dialog.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult

@Stable
public class FavoriteRemoveDialogState {
  public var episodeBuyResult: EpisodeBuyResult? by mutableStateOf(null)
    private set

  public fun show(episodeBuyResult: EpisodeBuyResult) {
    this.episodeBuyResult = episodeBuyResult
  }

  public fun dismiss() {
    this.episodeBuyResult = null
  }
}
