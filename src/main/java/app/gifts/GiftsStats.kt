/*
 * Holds whether gifts can be received and how many of each reward are receivable, and its
 * secondary constructor copies the five fields one-to-one from a RemoteGiftsStats.
 */
package app.gifts

import jp.rallelix.da.modules.wrapper.ads.RemoteGiftsStats

data class GiftsStats(
    val canReceiveGifts: Boolean,
    val receivableBonusTickets: Int,
    val receivableRewardCoin: Int,
    val receivableYell: Int,
    val receivableGiftCount: Int
) {
    constructor(remote: RemoteGiftsStats) : this(
        remote.canReceiveGifts,
        remote.receivableBonusTickets,
        remote.receivableRewardCoin,
        remote.receivableYell,
        remote.receivableGiftCount
    )
}
