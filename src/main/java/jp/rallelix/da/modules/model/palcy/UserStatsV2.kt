/*
 * A user's stats snapshot, built from the remote stats. The secondary constructor turns each
 * remote field into the matching local model.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteUserStatsV2
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class UserStatsV2(
    val profile: UserProfile,
    val yell: Int,
    val bonusTicket: BonusTicket,
    val coin: Int,
    val rewardCoin: Int,
    val rewardCoinExpireDate: Date?,
    val winStatus: UserApplicationWinStatus,
    val coinModel: Coin
) : Parcelable {
    /**
     * The coin, reward coin and expiry values are read twice: once for the flat fields and once
     * for coinModel, so both start with equal values.
     */
    constructor(remote: RemoteUserStatsV2) : this(
        UserProfile(remote.profile),
        remote.yell.toInt(),
        BonusTicket(
            remote.bonusTicket.toInt(),
            remote.bonusTicketInformation.map {
                // Each key/value entry of bonusTicketInformation becomes one
                // BonusTicketInformation.
                BonusTicketInformation(
                    it.key,
                    it.value
                )
            }
        ),
        remote.coin.toInt(),
        remote.rewardCoin.toInt(),
        remote.rewardCoinExpireDate,
        UserApplicationWinStatus(remote.hasWinApplication, remote.winApplicationMessage),
        Coin(
            remote.coin.toInt(),
            remote.rewardCoin.toInt(),
            remote.rewardCoinExpireDate
        )
    )

    /**
     * Sum of coin and rewardCoin, e.g. 30 and 20 give 50.
     */
    val totalCoin get() = coin + rewardCoin
}
