/*
 * Keeps the scroll orientation and a visibility flag for a short-lived indicator. Each call to
 * show sets both values, waits two seconds and then hides the indicator.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay

/**
 * 表示方向インジケータの状態
 */
@Stable
internal class OrientationIndicatorState {
  private val mutex = MutatorMutex()

  var scrollOrientation: Orientation by mutableStateOf(Orientation.Horizontal)
    private set

  var isShown: Boolean by mutableStateOf(false)
    private set

  /**
   * 表示方向インジケータを一定時間表示する
   *
   * @param orientation 表示方向
   */
  suspend fun show(orientation: Orientation) {
    // MutatorMutex cancels a show that is still running when a new one starts. The newest call's
    // timer therefore decides when the indicator hides, and an older call cannot hide it early.
    mutex.mutate {
      scrollOrientation = orientation
      isShown = true
      delay(MILLIS_SHOW_INDICATOR)
      isShown = false
    }
  }
}

/**
 * This is how long, in milliseconds, each show call keeps the indicator visible.
 */
private const val MILLIS_SHOW_INDICATOR = 2000L
