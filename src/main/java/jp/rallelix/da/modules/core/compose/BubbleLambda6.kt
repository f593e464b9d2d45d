/*
 * Arranges four Bubble calls in a Column, all with the top arrow position. The first two sit in a
 * Row 16 dp apart, and the other two are stacked below. Each gets a different sizing modifier, and
 * its content lambda shows that modifier's name.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val BubbleLambda6: @Composable () -> Unit = {
  Column(Modifier.width(IntrinsicSize.Min).background(Color.l())) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
      Bubble(ArrowPosition.Companion.getTop(), Modifier.size(98.dp)) { BubbleLambda2() }
      Bubble(ArrowPosition.Companion.getTop(), Modifier.wrapContentSize()) { BubbleLambda3() }
    }
    Bubble(ArrowPosition.Companion.getTop(), Modifier.fillMaxWidth()) { BubbleLambda4() }
    Bubble(ArrowPosition.Companion.getTop(), Modifier.padding(24.dp).fillMaxWidth()) { BubbleLambda5() }
  }
}
