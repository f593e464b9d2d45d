/*
 * Builds a GiftsStats value whose receivable flag is random and whose counts all default to zero.
 * A result may therefore say gifts can be received while listing none.
 */
package jp.rallelix.da.modules.factory.palcymodel

import app.gifts.GiftsStats
import kotlin.random.Random

object GiftReceiveStatusFactory {
    fun createGiftReceiveStatus(
        canReceiveGifts: Boolean = Random.nextBoolean(),
        receivableBonusTickets: Int = 0,
        receivableRewardCoin: Int = 0,
        receivableYell: Int = 0,
        receivableGiftCount: Int = 0,
    ): GiftsStats {
        return GiftsStats(
            canReceiveGifts,
            receivableBonusTickets,
            receivableRewardCoin,
            receivableYell,
            receivableGiftCount,
        )
    }
}
