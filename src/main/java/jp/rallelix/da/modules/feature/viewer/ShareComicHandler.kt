/*
 * Starts the activity's share action for a comic in the given coroutine scope, so invoking it
 * returns before sharing completes.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.model.palcy.Comic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShareComicHandler(
  private val scope: CoroutineScope,
  private val activity: ViewerActivity,
) : (Comic) -> Unit {
  override fun invoke(comic: Comic) {
    scope.launch { activity.shareComic(comic) }
  }
}
