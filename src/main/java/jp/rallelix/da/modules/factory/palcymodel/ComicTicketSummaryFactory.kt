/*
 * Builds a ComicTicketSummary, with one remaining ticket out of a maximum of one by default, and a
 * full-charge time that is a random number of whole hours in the future.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import kotlin.random.Random

object ComicTicketSummaryFactory {
    fun createComicTicketSummary(
        remain: Int = 1,
        maximum: Int = 1,
        fullChargeTimestamp: Long = System.currentTimeMillis() + 3600000 * Random.nextInt(from = 1, until = 23),
    ): ComicTicketSummary {
        return ComicTicketSummary(
            remain,
            maximum,
            fullChargeTimestamp,
        )
    }
}
