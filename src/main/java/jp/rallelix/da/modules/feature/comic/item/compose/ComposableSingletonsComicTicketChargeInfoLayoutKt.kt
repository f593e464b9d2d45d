/*
 * Renders a preview of ComicTicketChargeInfoLayout three times in one Column, separated by 12 dp
 * Spacers. The first entry uses the factory's default summary. The other two set remain to 0 and
 * place fullChargeTimestamp 505 minutes after and before the same captured time, while isCharged
 * and isSubscribed change between entries. The help and notification callbacks are empty.
 */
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
      // Read once per composition, so both offsets below share one base. 1000 * 60L is 60,000 ms
      // per minute, and times 505 that gives 30,300,000 ms, about 8 h 25 min.
      val currentTimeMillis: Long = System.currentTimeMillis()
      Column(
        modifier = Modifier, verticalArrangement = Arrangement.Top
      ) {
        ComicTicketChargeInfoLayout(
          comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(),
          isCharged = true, isSubscribed = true, onClickHelp = {
          }, onNotificationIconClicked = {
          }
        )
        Spacer(modifier = Modifier.height(12.dp))
        ComicTicketChargeInfoLayout(
          comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(
            remain = 0,
            fullChargeTimestamp = currentTimeMillis + (
                (1000 * 60L) * 505L)
          ),
          isCharged = true, isSubscribed = false, onClickHelp = {
          }, onNotificationIconClicked = {
          }
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Full-charge time already in the past, with isCharged false.
        ComicTicketChargeInfoLayout(
          comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(
            remain = 0,
            fullChargeTimestamp = currentTimeMillis - (
                (1000 * 60L) * 505L)
          ),
          isCharged = false, isSubscribed = true, onClickHelp = {
          }, onNotificationIconClicked = {
          }
        )
      }
  }) as (Composer, Int) -> Unit
}
