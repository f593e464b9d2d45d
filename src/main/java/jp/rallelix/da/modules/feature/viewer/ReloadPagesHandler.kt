/*
 * Reloads an episode's pages by running a ReloadPagesTask for the model in the given coroutine
 * scope, without waiting for it.
 */
package jp.rallelix.da.modules.feature.viewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReloadPagesHandler(
  private val scope: CoroutineScope,
  private val activity: ViewerActivity,
) : (EpisodePageModel) -> Unit {
  override fun invoke(model: EpisodePageModel) {
    scope.launch {
      ReloadPagesTask(activity, model).run()
    }
  }
}
