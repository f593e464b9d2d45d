/*
 * Holds a composable Content function that emits no UI when called.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Composable

internal object EmptyBubbleSlotSeven {
  @Composable
  public fun Content() {
  }
}
