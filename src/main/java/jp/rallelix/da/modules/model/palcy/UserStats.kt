/*
 * Holds a parcelable snapshot of a user's profile, tickets, yell count and coin balances, built
 * from defaults or converted from a RemoteUserStats. The coin figures are stored twice, as flat
 * fields and inside CoinBalance, and getTotalCoin reads only the flat pair.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import java.util.Date
import jp.rallelix.da.modules.model.remote.RemoteUserStats
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so UserStats() yields an empty state with zero counts and no
 * reward expiry date.
 */
@Parcelize
data class UserStats(
        val profile: UserProfile = UserProfile(),
        val ticket: Ticket = Ticket(),
        val yell: Int = 0,
        val coin: Int = 0,
        val rewardCoin: Int = 0,
        val rewardCoinExpireDate: Date? = null,
        val winStatus: WinStatus = WinStatus(),
        val coinModel: CoinBalance = CoinBalance()
) : Parcelable {
    constructor(remote: RemoteUserStats) : this(
            profile = UserProfile(remote.profile),
            ticket = Ticket(
                    nextRefilledAt = remote.nextGiveTime,
                    freeTicketCount = remote.ticket.toInt(),
                    bonusTickets = BonusTicketInfo(
                            count = remote.bonusTicket.toInt(),
                            details = remote.bonusTicketInformation.map {
                                // Each bonus-ticket map entry becomes one BonusTicketEntry holding
                                // that entry's key and value.
                                BonusTicketEntry(it.key, it.value)
                            }
                    )
            ),
            yell = remote.yell.toInt(),
            coin = remote.coin.toInt(),
            rewardCoin = remote.rewardCoin.toInt(),
            rewardCoinExpireDate = remote.rewardCoinExpireDate,
            winStatus = WinStatus(
                    hasWinApplication = remote.hasWinApplication,
                    winApplicationMessage = remote.winApplicationMessage
            ),
            coinModel = CoinBalance(
                    regularCoin = remote.coin.toInt(),
                    rewardCoin = remote.rewardCoin.toInt(),
                    rewardCoinExpireDate = remote.rewardCoinExpireDate
            )
    )

    /**
     * Sums the flat coin fields, not coinModel; for coin 120 and rewardCoin 30 it returns 150.
     */
    fun getTotalCoin() = this.coin + this.rewardCoin
}
