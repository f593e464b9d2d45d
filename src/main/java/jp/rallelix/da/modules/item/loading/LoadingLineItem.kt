/*
 * Draws an empty spacer that fills the width and is 72dp tall, reserving the height of one list
 * row.
 */
package jp.rallelix.da.modules.item.loading

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LoadingLineItemComposable() {
  Spacer(
    modifier = Modifier
      .fillMaxWidth()
      .height(72.dp)
  )
}
