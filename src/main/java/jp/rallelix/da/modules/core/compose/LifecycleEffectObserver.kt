/*
 * Adapts six plain callbacks to DefaultLifecycleObserver, so each lifecycle event calls the
 * matching lambda with the owner that sent it.
 */
package jp.rallelix.da.modules.core.compose

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Every callback is required here, and LifecycleEffect supplies no-op defaults for the ones its
 * caller omits.
 */
internal class LifecycleEffectObserver(
  private val onCreateAction: (LifecycleOwner) -> Unit,
  private val onStartAction: (LifecycleOwner) -> Unit,
  private val onResumeAction: (LifecycleOwner) -> Unit,
  private val onPauseAction: (LifecycleOwner) -> Unit,
  private val onStopAction: (LifecycleOwner) -> Unit,
  private val onDestroyAction: (LifecycleOwner) -> Unit,
) : DefaultLifecycleObserver {

  /**
   * Each override forwards only to its own lambda and keeps no state, so the order of calls comes
   * from the Lifecycle.
   */
  override fun onCreate(owner: LifecycleOwner) {
    onCreateAction(owner)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    onDestroyAction(owner)
  }

  override fun onPause(owner: LifecycleOwner) {
    onPauseAction(owner)
  }

  override fun onResume(owner: LifecycleOwner) {
    onResumeAction(owner)
  }

  override fun onStart(owner: LifecycleOwner) {
    onStartAction(owner)
  }

  override fun onStop(owner: LifecycleOwner) {
    onStopAction(owner)
  }
}
