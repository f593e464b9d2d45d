/*
 * Builds a sample UserStatsV2 from a profile, a bonus ticket and a win status produced by private
 * helpers, plus fixed yell and coin counts. The helpers' parameters are only reachable through
 * their defaults, so callers change those parts by passing a whole object to createUserStats.
 */
package jp.rallelix.da.modules.factory.palcymodel

import java.util.Date

import jp.rallelix.da.modules.model.palcy.BonusTicket
import jp.rallelix.da.modules.model.palcy.BonusTicketInformation
import jp.rallelix.da.modules.model.palcy.Coin
import jp.rallelix.da.modules.model.palcy.UserApplicationWinStatus
import jp.rallelix.da.modules.model.palcy.UserProfile
import jp.rallelix.da.modules.model.palcy.UserStatsV2

import kotlin.random.Random

object UserStatsFactory {
    /**
     * Reward coins default to zero with no expiry date, and the coin model uses its no-argument
     * constructor.
     */
    fun createUserStats(
        profile: UserProfile = createUserProfile(),
        yell: Int = 10000,
        bonusTicket: BonusTicket = createBonusTicket(),
        coin: Int = 16000,
        rewardCoin: Int = 0,
        rewardCoinExpireDate: Date? = null,
        winStatus: UserApplicationWinStatus = createWinStatus(),
        coinModel: Coin = Coin()
    ) = UserStatsV2(
        profile = profile,
        yell = yell,
        bonusTicket = bonusTicket,
        coin = coin,
        rewardCoin = rewardCoin,
        rewardCoinExpireDate = rewardCoinExpireDate,
        winStatus = winStatus,
        coinModel = coinModel
    )

    /**
     * The amount is a fixed ten-digit value that does not depend on the listed information rows,
     * which are plain key and value text pairs.
     */
    private fun createBonusTicket(
        amount: Int = 1234567890,
        information: List<BonusTicketInformation> = listOf(
            BonusTicketInformation(
                key = "2020年09月30日まで",
                value = "1000枚"
            ),
            BonusTicketInformation(
                key = "2020年10月31日まで",
                value = "1000枚"
            )
        )
    ) = BonusTicket(amount, information)

    /**
     * The win flag is random on each call, so repeated builds may differ in hasWinApplication.
     */
    private fun createWinStatus(
        hasWinApplication: Boolean = Random.nextBoolean(),
        winApplicationMessage: String = "当選した商品があります"
    ) = UserApplicationWinStatus(hasWinApplication, winApplicationMessage)

    private fun createUserProfile(
        nickname: String = "nickName",
        hasName: Boolean = true,
        userHash: String = ""
    ) = UserProfile(
        nickname = nickname,
        hasName = hasName,
        userHash = userHash
    )
}
