/*
 * Renders a preview of ComicDetailComicTicketItem in eight configurations stacked in one Column,
 * with a Divider between neighbours. The entries vary totalRemain, charged, isFree and isMyWork
 * together with the summary. The summary is null, built directly from the constructor, or built by
 * ComicTicketSummaryFactory with different remain and maximum values. Every onTicketConsumed and
 * onClick callback is empty, so taps in the preview do nothing.
 */
package jp.rallelix.da.modules.feature.comic.item.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import jp.rallelix.da.modules.factory.palcymodel.ComicTicketSummaryFactory
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import kotlin.random.Random

/**
 * The lambda is held as a property of a single object, so it is built once and shared rather than
 * recreated on each composition.
 */
object `ComposableSingletons$ComicDetailComicTicketItemKt` {
  // Sample list of ComicDetailComicTicketItem in the various ticket states, separated by dividers.
  @Suppress("UNCHECKED_CAST")
  val ticketItemPreview: (Composer, Int) -> Unit = composableLambdaInstance(
      -1172534085, false, @Composable {
      Column(
        modifier = Modifier, verticalArrangement = Arrangement.Top
      ) {
        // Null summary case, with both the free and own-work flags set.
        ComicDetailComicTicketItem(
          totalRemain = 1,
          charged = 0, summary = null, isFree = true, isMyWork = true, onTicketConsumed = {
          }, onClick = {
          }
        )
        Divider()
        ComicDetailComicTicketItem(
          totalRemain = 2,
          charged = 1, summary = ComicTicketSummary(0, 0, 0L), isFree = true, isMyWork = false,
          onTicketConsumed = {
          }, onClick = {
          }
        )
        Divider()
        ComicDetailComicTicketItem(
          totalRemain = 2,
          charged = 1,
          summary = ComicTicketSummaryFactory.createComicTicketSummary(),
          isFree = false,
          isMyWork = true,
          onTicketConsumed = {
          },
          onClick = {
          }
        )
        Divider()
        // Factory summary with remain forced to 0, and both flags false.
        ComicDetailComicTicketItem(
          totalRemain = 2, charged = 1,
          summary = ComicTicketSummaryFactory.createComicTicketSummary(remain = 0),
          isFree = false, isMyWork = false, onTicketConsumed = {
          }, onClick = {
          }
        )
        Divider()
        ComicDetailComicTicketItem(
          totalRemain = 20,
          charged = 10,
          summary = ComicTicketSummaryFactory.createComicTicketSummary(maximum = 5),
          isFree = true, isMyWork = true, onTicketConsumed = {
          }, onClick = {
          }
        )
        Divider()
        // Random.nextInt excludes its upper bound, so maximum is 2, 3 or 4, and it is drawn again
        // whenever this block recomposes. The next three entries share it as their maximum, with
        // remain equal to maximum, 0 and -1. For example, with 3 they get remain 3, 0 and -1
        // against maximum 3.
        val maximum: Int = Random.nextInt(
          0x2,
          0x5
        )
        ComicDetailComicTicketItem(
          totalRemain = 20,
          charged = 10,
          summary = ComicTicketSummaryFactory.createComicTicketSummary(
            remain = maximum,
            maximum = maximum
          ),
          isFree = true, isMyWork = false, onTicketConsumed = {
          }, onClick = {
          }
        )
        Divider()
        ComicDetailComicTicketItem(
          totalRemain = 20,
          charged = 10,
          summary = ComicTicketSummaryFactory.createComicTicketSummary(
            remain = 0,
            maximum = maximum
          ),
          isFree = false, isMyWork = true, onTicketConsumed = {
          }, onClick = {
          }
        )
        Divider()
        // Passes a remain below zero, outside the 0..maximum range the earlier entries use.
        ComicDetailComicTicketItem(
          totalRemain = 20,
          charged = 10,
          summary = ComicTicketSummaryFactory.createComicTicketSummary(
            remain = -0x1,
            maximum = maximum
          ),
          isFree = false, isMyWork = false, onTicketConsumed = {
          }, onClick = {
          }
        )
      }
  }) as (Composer, Int) -> Unit
}
