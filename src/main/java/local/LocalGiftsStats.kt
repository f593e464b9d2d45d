/*
 * Stores gift stats as a Room entity, converting from and back to GiftsStats.
 */
package local

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.gifts.GiftsStats

@Entity
data class LocalGiftsStats(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    val canReceiveGifts: Boolean,
    val receivableBonusTickets: Int,
    val receivableRewardCoin: Int,
    val receivableYell: Int,
    val receivableGiftCount: Int,
) {
    /**
     * Every row built from GiftsStats gets the id "0", so the primary key keeps at most one such
     * row. toGiftsStats drops the id on the way back.
     */
    constructor(giftsStats: GiftsStats) : this(
        "0",
        giftsStats.canReceiveGifts,
        giftsStats.receivableBonusTickets,
        giftsStats.receivableRewardCoin,
        giftsStats.receivableYell,
        giftsStats.receivableGiftCount,
    )

    fun toGiftsStats(): GiftsStats {
        return GiftsStats(
            canReceiveGifts,
            receivableBonusTickets,
            receivableRewardCoin,
            receivableYell,
            receivableGiftCount,
        )
    }
}
