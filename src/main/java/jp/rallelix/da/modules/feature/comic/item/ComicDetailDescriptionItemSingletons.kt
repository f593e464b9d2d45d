/*
 * Stores a composable lambda in a mutable JvmField property; the lambda renders DescriptionItem
 * with the same synopsis as the expanded variant.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.runtime.Composable

internal object ComicDetailDescriptionItemSingletons {
  /**
   * Collapsed description with the same fixed text; onExpandButtonClick does nothing here.
   */
  @JvmField
  var `lambda-1`: @Composable () -> Unit = @Composable {
    // This text lacks the full-width spaces before the first two newlines, so it differs slightly
    // from the expanded text.
    DescriptionItem(description = "引きこもりオタクの桜はある日、天羽組の組長の命を助けたことからなぜか「極妻」になることに⁉\n" +
      "組長は孫の三兄弟に、「桜さんをオトした者を次期組長にする」と宣言！\n" +
      "三兄弟による桜の争奪戦が勃発する。病弱で優しい長男、強面ヤクザの次男、冷徹インテリヤクザの三男、それぞれが曲者で……。\n" +
      "引きこもりオタクがまさかの「極妻」に⁉　全くありがたくない「極道ハーレム」、スタート！", onExpandButtonClick = { })
  }
}
