/*
 * Runs when a lifecycle owner signals page visibility: it tracks the current page, saves a resumed
 * timestamp in a coroutine, hides the bottom controller and reapplies the full-screen setting.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageVisibilityHandler(
  private val activity: ViewerActivity,
  private val scope: CoroutineScope,
  private val pageState: State<Boolean>,
  private val fullScreenState: State<Boolean>,
) : (LifecycleOwner) -> Unit {
  /**
   * Both state values are read at call time, so each call tracks the current page and restores the
   * latest full-screen flag.
   */
  override fun invoke(owner: LifecycleOwner) {
    activity.trackPage(pageState.value)
    scope.launch { activity.viewModel.saveResumedTimestamp() }
    activity.setBottomControllerShown(false)
    activity.fullScreenManager.setFullScreen(fullScreenState.value)
  }
}
