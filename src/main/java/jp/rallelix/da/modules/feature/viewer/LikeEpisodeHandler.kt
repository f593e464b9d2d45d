/*
 * Likes an episode in a coroutine: a page model goes to the activity's last-page like, and a
 * viewer model runs a LikeEpisodeJob.
 */
package jp.rallelix.da.modules.feature.viewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LikeEpisodeHandler(
  private val scope: CoroutineScope,
  private val activity: ViewerActivity,
) : (EpisodePageModel) -> Unit {
  override fun invoke(model: EpisodePageModel) {
    scope.launch { activity.likeEpisodeOnLastPage(model) }
  }

  operator fun invoke(model: ViewerModel) {
    scope.launch {
      LikeEpisodeJob(activity, model).run()
    }
  }
}
