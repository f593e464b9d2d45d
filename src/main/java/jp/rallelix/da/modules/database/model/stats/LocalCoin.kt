/*
 * Maps a Coin to a Room row and back, keeping the reward expiry as epoch milliseconds.
 */
package jp.rallelix.da.modules.database.model.stats

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import jp.rallelix.da.modules.model.palcy.Coin

@Entity
data class LocalCoin(
    @PrimaryKey val id: Int = 0,
    val amount: Int,
    val rewardAmount: Int,
    val expiredTimestamp: Long?
) {
    constructor(coin: Coin) : this(
        id = 0,
        amount = coin.coin,
        rewardAmount = coin.rewardCoin,
        expiredTimestamp = coin.rewardCoinExpireDate?.time
    )

    fun toCoin(): Coin {
        // A null expiry stays null both ways; otherwise the stored Long rebuilds a Date for the
        // same instant, so 0 becomes the epoch start.
        return Coin(amount, rewardAmount, expiredTimestamp?.let { Date(it) })
    }
}
