/*
 * Serves user stats from a remote API, with a local DAO as cache and a preferences store for a
 * timestamp. Fetch methods call the API, write the result into the DAO and then return it. The
 * exposed flows read only from the DAO, so they emit after a fetch or a local update stores a row,
 * and skip null rows. Cache getters read the DAO once and never call the API.
 */
package jp.rallelix.da.modules.repository.palcy

import api.UserStatsApi
import app.database.dao.UserStatsDao
import app.preferences2.PreferencesStore
import app.repository.UserDataRepository
import app.util.result.Result
import jp.rallelix.da.modules.database.model.stats.LocalCoin
import jp.rallelix.da.modules.model.palcy.BonusTicket
import jp.rallelix.da.modules.model.palcy.Coin
import jp.rallelix.da.modules.model.palcy.UserApplicationWinStatus
import jp.rallelix.da.modules.model.palcy.UserProfile
import jp.rallelix.da.modules.model.palcy.UserStatsV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

class PalcyUserStatsRepository(
  private val statsService: UserStatsApi,
  private val statsDao: UserStatsDao,
  private val sharedPreferences: PreferencesStore
) : UserDataRepository {

  override val profile: Flow<UserProfile> =
    statsDao.profile.mapNotNull { it?.toUserProfile() }
  override val coin: Flow<Coin> =
    statsDao.coin.mapNotNull { it?.toCoin() }
  override val bonusTicket: Flow<BonusTicket> =
    statsDao.bonusTicket.mapNotNull { it?.toBonusTicket() }
  override val yell: Flow<Int> =
    statsDao.yell.mapNotNull { it?.yell }
  override val winStatus: Flow<UserApplicationWinStatus> =
    statsDao.winStatus.mapNotNull { it?.toUserApplicationWinStatus() }

  override suspend fun getCoinCheckedTimestamp(): Long {
    return sharedPreferences.coinCheckedTimestamp
  }

  override suspend fun getUserCoinCache(): Coin? {
    return statsDao.loadCoin()?.toCoin()
  }

  override suspend fun getUserCoin(): Coin {
    // Unlike getUserStats, this path stores the coin but never updates the coin-checked timestamp.
    return Coin(statsService.getUserCoins()).also { coin ->
      statsDao.insertCoin(LocalCoin(coin))
    }
  }

  override suspend fun getUserStats(): UserStatsV2 {
    return UserStatsV2(statsService.getUserStats()).also { stats ->
      statsDao.replaceUserStats(stats)
      // The timestamp advances only when the fetched balance is positive; a zero balance keeps the
      // earlier value that getCoinCheckedTimestamp returns.
      if (stats.coin > 0) {
        sharedPreferences.updateCoinCheckedTimestamp(System.currentTimeMillis())
      }
    }
  }

  suspend fun removeAll() {
    withContext(Dispatchers.IO) {
      statsDao.clearUserStats()
    }
  }

  override suspend fun getUserProfileCache(): UserProfile? {
    return statsDao.loadProfile()?.toUserProfile()
  }

  override suspend fun updateWinStatus(winStatus: UserApplicationWinStatus) {
    withContext(Dispatchers.IO) {
      statsDao.loadWinStatus()?.toUserApplicationWinStatus().let { localStatus ->
        // Falls back to the stored message when the new status carries none
        val message = if (winStatus.hasWinApplication) {
          winStatus.winApplicationMessage ?: localStatus?.winApplicationMessage
        } else {
          // Without a win application the message is cleared, even if one is stored locally.
          null
        }
        statsDao.updateWinStatus(winStatus.copy(winApplicationMessage = message))
      }
    }
  }

  override suspend fun updateYell(yell: Int): Result<Unit> {
    return withContext(Dispatchers.IO) {
      try {
        statsDao.updateYell(yell)
        Result(Unit)
      } catch (e: Exception) {
        // DAO failures come back as a Result holding the exception instead of being thrown;
        // throwables that are not Exceptions still propagate.
        Result(null, e)
      }
    }
  }

}
