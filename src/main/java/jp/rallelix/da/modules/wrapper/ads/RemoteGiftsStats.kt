/*
 * Groups a flag for whether gifts can be received with four receivable counts.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteGiftsStats(
    val canReceiveGifts: Boolean,
    val receivableYell: Int,
    val receivableBonusTickets: Int,
    val receivableRewardCoin: Int,
    val receivableGiftCount: Int
)
