/*
 * Passes an episode purchase result and a context to the view model so it can open the new
 * episode.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import android.content.Context
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult

class OpenNewEpisodeAction constructor(
  private val model: ViewerViewModel,
  private val context: Context,
  private val result: EpisodeBuyResult
) {
  suspend fun execute() {
    model.openNewEpisode(context, result)
  }
}
