/*
 * Room access to the LocalGift list and the LocalGiftsStats record; the transactional methods
 * build on the basic queries to swap the whole gift list, store a GiftsStats in its local form, or
 * change only the canReceiveGifts flag.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.gifts.GiftsStats
import jp.rallelix.da.modules.database.model.gift.LocalGift
import kotlinx.coroutines.flow.Flow
import local.LocalGiftsStats

@Dao
interface GiftDao {
    /**
     * Emits null while the stats table is empty, and emits again after each change to it.
     */
    @get:Query("select * from LocalGiftsStats")
    val giftsStats: Flow<LocalGiftsStats?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGifts(gifts: List<LocalGift>)

    @Query("select * from LocalGift")
    suspend fun loadGifts(): List<LocalGift>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGiftsStats(giftsStats: LocalGiftsStats)

    @Query("select * from LocalGiftsStats")
    suspend fun loadGiftsStats(): LocalGiftsStats?

    @Query("delete from LocalGift")
    suspend fun deleteAllGifts()

    @Query("delete from LocalGift where id = :giftId")
    suspend fun deleteGift(giftId: String)

    /**
     * Clears and refills the table in one transaction, then returns the rows read back after the
     * insert rather than the list passed in.
     */
    @Transaction
    suspend fun replaceGifts(gifts: List<LocalGift>): List<LocalGift> {
        deleteAllGifts()
        insertGifts(gifts)
        return loadGifts()
    }

    @Transaction
    suspend fun replaceGiftsStats(giftsStats: GiftsStats) {
        insertGiftsStats(LocalGiftsStats(giftsStats))
    }

    /**
     * Read-modify-write inside one transaction, so an existing row keeps its other fields and only
     * canReceiveGifts changes.
     */
    @Transaction
    suspend fun updateCanReceiveGift(canReceiveGift: Boolean) {
        val giftsStats = loadGiftsStats()
        if (giftsStats != null) {
            insertGiftsStats(giftsStats.copy(canReceiveGifts = canReceiveGift))
        } else {
            // With no stats row yet, one is created holding only the flag, with id "0" and
            // every receivable count set to zero.
            insertGiftsStats(
                LocalGiftsStats(
                    id = "0",
                    canReceiveGifts = canReceiveGift,
                    receivableBonusTickets = 0,
                    receivableRewardCoin = 0,
                    receivableYell = 0,
                    receivableGiftCount = 0
                )
            )
        }
    }
}
