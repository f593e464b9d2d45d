/*
 * Room access to the user's stats, each kept in its own table: coin, bonus ticket, yell, profile
 * and win status. Each table has a Flow for observers, a replacing insert and a table-wide delete;
 * replaceUserStats splits one UserStatsV2 across the five tables and clearUserStats empties them,
 * each in a single transaction.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.cache.entity.LocalUserProfileV2
import app.cache.entity.LocalYell
import jp.rallelix.da.modules.database.model.stats.LocalBonusTicket
import jp.rallelix.da.modules.database.model.stats.LocalCoin
import jp.rallelix.da.modules.database.model.stats.LocalUserApplicationWinStats
import jp.rallelix.da.modules.model.palcy.UserApplicationWinStatus
import jp.rallelix.da.modules.model.palcy.UserStatsV2
import kotlinx.coroutines.flow.Flow

@Dao
interface UserStatsDao {
    /**
     * Each Flow here emits null while its table is empty and re-emits whenever that table changes.
     */
    @get:Query("select * from LocalCoin")
    val coin: Flow<LocalCoin?>

    @get:Query("select * from LocalBonusTicket")
    val bonusTicket: Flow<LocalBonusTicket?>

    @get:Query("select * from LocalYell")
    val yell: Flow<LocalYell?>

    @get:Query("select * from LocalUserProfileV2")
    val profile: Flow<LocalUserProfileV2?>

    @get:Query("select * from LocalUserApplicationWinStats")
    val winStatus: Flow<LocalUserApplicationWinStats?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCoin(coin: LocalCoin)

    /**
     * limit 1 takes the first row found, or null if there is none; loadProfile and loadWinStatus
     * work the same way.
     */
    @Query("select * from LocalCoin limit 1")
    suspend fun loadCoin(): LocalCoin?

    @Query("delete from LocalCoin")
    suspend fun deleteCoins()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBonusTicket(bonusTicket: LocalBonusTicket)

    @Query("delete from LocalBonusTicket")
    suspend fun deleteBonusTickets()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertYell(yell: LocalYell)

    @Query("delete from LocalYell")
    suspend fun deleteYells()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfile(userProfile: LocalUserProfileV2)

    @Query("select * from LocalUserProfileV2 limit 1")
    suspend fun loadProfile(): LocalUserProfileV2?

    @Query("delete from LocalUserProfileV2")
    suspend fun deleteProfile()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWinStatus(winStatus: LocalUserApplicationWinStats)

    @Query("select * from LocalUserApplicationWinStats limit 1")
    suspend fun loadWinStatus(): LocalUserApplicationWinStats?

    @Query("delete from LocalUserApplicationWinStats")
    suspend fun deleteWinStatus()

    /**
     * All five inserts run in one transaction: if any throws, none are kept, so the tables are not
     * left holding stats from different updates.
     */
    @Transaction
    suspend fun replaceUserStats(stats: UserStatsV2) {
        insertCoin(LocalCoin(stats.coinModel))
        insertBonusTicket(LocalBonusTicket(stats.bonusTicket))
        insertYell(LocalYell(stats.yell))
        insertProfile(LocalUserProfileV2(stats.profile))
        insertWinStatus(LocalUserApplicationWinStats(stats.winStatus))
    }

    /**
     * Empties all five tables together, after which each Flow emits null.
     */
    @Transaction
    suspend fun clearUserStats() {
        deleteCoins()
        deleteBonusTickets()
        deleteYells()
        deleteProfile()
        deleteWinStatus()
    }

    /**
     * Writes only the yell table, built from the bare count; the other stats rows are untouched.
     */
    @Transaction
    suspend fun updateYell(yell: Int) {
        insertYell(LocalYell(yell))
    }

    /**
     * Replaces only the win-status row.
     */
    @Transaction
    suspend fun updateWinStatus(winStatus: UserApplicationWinStatus) {
        insertWinStatus(LocalUserApplicationWinStats(winStatus))
    }
}
