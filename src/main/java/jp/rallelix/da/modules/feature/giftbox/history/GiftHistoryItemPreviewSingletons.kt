/*
 * Holds a composable lambda that draws one GiftHistoryItem with fixed sample values and zero
 * window insets, for previewing the item's layout.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.model.palcy.GiftHistory

@Suppress("ClassName", "PrivatePropertyName")
object GiftHistoryItemPreviewSingletons {
  // Preview content: a single sample history item
  val `lambda-1`: @Composable () -> Unit = {
    GiftHistoryItem(
      GiftHistory("", "ログインボーナス", "x100", GiftHistory.Type.YELL, 0L),
      WindowInsets(0)
    )
  }

}
