/*
 * Exposes user state as Flows: profile, bonus ticket, coin, win status and yell. Alongside these
 * are suspend calls to update win status and yell, to read nullable profile and coin caches, and
 * to fetch coin and stats.
 */
package app.repository

import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.BonusTicket
import jp.rallelix.da.modules.model.palcy.Coin
import jp.rallelix.da.modules.model.palcy.UserApplicationWinStatus
import jp.rallelix.da.modules.model.palcy.UserProfile
import jp.rallelix.da.modules.model.palcy.UserStatsV2
import kotlinx.coroutines.flow.Flow

interface UserDataRepository {
    val profile: Flow<UserProfile>

    val bonusTicket: Flow<BonusTicket>

    val coin: Flow<Coin>

    val winStatus: Flow<UserApplicationWinStatus>

    suspend fun updateWinStatus(winStatus: UserApplicationWinStatus)

    suspend fun getCoinCheckedTimestamp(): Long

    val yell: Flow<Int>

    /**
     * Unlike updateWinStatus, this returns a Result, so failure comes back as a value.
     */
    suspend fun updateYell(yell: Int): Result<Unit>

    suspend fun getUserProfileCache(): UserProfile?

    suspend fun getUserCoin(): Coin

    suspend fun getUserCoinCache(): Coin?

    suspend fun getUserStats(): UserStatsV2
}
