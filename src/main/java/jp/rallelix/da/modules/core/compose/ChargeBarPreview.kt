/*
 * Builds three ticket summaries from the current clock and stacks a ChargeBar for each in a
 * top-aligned column, with 12 dp spacers between them.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.factory.palcymodel.ComicTicketSummaryFactory

@Composable
private fun chargeBarPreview() {
    // Read once so both offset timestamps below share the same base time.
    val now = System.currentTimeMillis()
    val summary = ComicTicketSummaryFactory.createComicTicketSummary()
    // 30300000 ms is 8 h 25 min, so this full-charge time is in the future; the next summary's is
    // the same span in the past.
    val summaryLater = ComicTicketSummaryFactory.createComicTicketSummary(0, fullChargeTimestamp = now + 30300000)
    val summaryEarlier = ComicTicketSummaryFactory.createComicTicketSummary(0, fullChargeTimestamp = now - 30300000)

    Column(verticalArrangement = Arrangement.Top) {
        ChargeBar(summary)
        Spacer(Modifier.height(12.dp))
        ChargeBar(summaryLater)
        Spacer(Modifier.height(12.dp))
        ChargeBar(summaryEarlier)
    }
}
