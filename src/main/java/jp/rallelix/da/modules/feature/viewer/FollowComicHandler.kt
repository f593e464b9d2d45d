/*
 * Starts the activity's follow or unfollow of a comic in the given coroutine scope, so the call
 * returns before that work finishes.
 */
package jp.rallelix.da.modules.feature.viewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FollowComicHandler(
  private val scope: CoroutineScope,
  private val activity: ViewerActivity,
) : (EpisodePageModel, Boolean) -> Unit {
  override fun invoke(model: EpisodePageModel, follow: Boolean) {
    scope.launch { activity.followComic(model, follow) }
  }
}
