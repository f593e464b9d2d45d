package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Stacks both variants from the top, showBadge false first, then true; the clicks do nothing.
 */
private val giftboxIconButtonLambda: @Composable () -> Unit = {
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
    GiftboxIconButton(showBadge = false, onClickGiftbox = {})
    GiftboxIconButton(showBadge = true, onClickGiftbox = {})
  }
}
