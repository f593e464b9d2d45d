package jp.rallelix.da.modules.feature.comic.item.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.factory.palcymodel.ComicTicketSummaryFactory

object `ComposableSingletons$ComicTicketChargeInfoLayoutKt` {
  // Sample list of ComicTicketChargeInfoLayout with full-charge times in the future and in the past.
  @Suppress("UNCHECKED_CAST")
  val chargeInfoLayoutPreview: (Composer, Int) -> Unit = composableLambdaInstance(
      -507795259, false, @Composable {
      // Read once so the future and past timestamps below are offset from the same instant. It is
      // not remembered, so it moves on each recomposition.
      val currentTimeMillis: Long = System.currentTimeMillis()
      Column(
        modifier = Modifier, verticalArrangement = Arrangement.Top
      ) {
        ComicTicketChargeInfoLayout(
          summary = ComicTicketSummaryFactory.createComicTicketSummary(),
          isFree = true, isMyWork = true, onTicketConsumed = {
          }, onClick = {
          }
        )
        Spacer(modifier = Modifier.height(12.dp))
        // 1000 * 60 * 505 = 30,300,000 ms, which is 505 minutes (8 h 25 min) after now.
        ComicTicketChargeInfoLayout(
          summary = ComicTicketSummaryFactory.createComicTicketSummary(
            remain = 0,
            fullChargeTimestamp = currentTimeMillis + (
                (1000 * 60L) * 505L)
          ),
          isFree = true, isMyWork = false, onTicketConsumed = {
          }, onClick = {
          }
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The same 505-minute offset, but before now, so the full-charge time has already passed.
        ComicTicketChargeInfoLayout(
          summary = ComicTicketSummaryFactory.createComicTicketSummary(
            remain = 0,
            fullChargeTimestamp = currentTimeMillis - (
                (1000 * 60L) * 505L)
          ),
          isFree = false, isMyWork = true, onTicketConsumed = {
          }, onClick = {
          }
        )
      }
  }) as (Composer, Int) -> Unit
}
