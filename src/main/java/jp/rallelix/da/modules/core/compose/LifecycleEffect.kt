/*
 * Runs caller callbacks on lifecycle events of the composition's LifecycleOwner by registering a
 * LifecycleEffectObserver for as long as this composable stays in composition.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner

/**
 * LocalLifecycleOwnerのライフサイクルを観測し、それぞれのイベントで処理を実行するComposable。
 * 各引数はデフォルトで何もしないので、必要ないライフサイクルについては引数を省略できる
 *
 * サンプルコード:
 * ```
 * LifecycleEffect(
 *    onCreate = { Log.d("compose", "onCreate") },
 *    onResume = { Log.d("compose", "onResume") },
 *    onStart = { Log.d("compose", "onStart") }
 * )
 * ```
 */
@Composable
public fun LifecycleEffect(
  onCreate: (LifecycleOwner) -> Unit = {},
  onStart: (LifecycleOwner) -> Unit = {},
  onResume: (LifecycleOwner) -> Unit = {},
  onPause: (LifecycleOwner) -> Unit = {},
  onStop: (LifecycleOwner) -> Unit = {},
  onDestroy: (LifecycleOwner) -> Unit = {},
) {
  // Read here because the effect block below is not composable and cannot read a CompositionLocal.
  val lifecycleOwner = LocalLifecycleOwner.current

  // Keyed on Unit, so the observer is built once with the callbacks from the first composition and
  // is not rebuilt on recomposition.
  DisposableEffect(Unit) {
    val observer = LifecycleEffectObserver(
      onCreateAction = onCreate,
      onStartAction = onStart,
      onResumeAction = onResume,
      onPauseAction = onPause,
      onStopAction = onStop,
      onDestroyAction = onDestroy,
    )
    // If the owner is already RESUMED, the Lifecycle replays onCreate, onStart and onResume to the
    // new observer at once.
    lifecycleOwner.lifecycle.addObserver(observer)

    // Without this removal the callbacks would keep firing after the composable leaves
    // composition.
    onDispose {
      lifecycleOwner.lifecycle.removeObserver(observer)
    }
  }
}
