/*
 * Room DAO that stores gift histories locally and reads them all back, highest id first.
 */
package jp.rallelix.da.modules.database.interfaces.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import jp.rallelix.da.modules.database.model.history.LocalGiftHistory
import jp.rallelix.da.modules.model.palcy.GiftHistory

@Dao
interface GiftHistoryDao {
    /**
     * The insert and the read run in one transaction, so the returned list already includes the
     * new rows. A row whose key already exists is replaced instead of failing.
     */
    @Transaction
    suspend fun updateGiftHistories(giftHistories: List<GiftHistory>) = run {
        insertGiftHistories(giftHistories.map { LocalGiftHistory(it) })
        getAllGiftHistories()
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGiftHistories(giftHistories: List<LocalGiftHistory>)

    @Query("select * from LocalGiftHistory order by id desc")
    suspend fun getAllGiftHistories(): List<LocalGiftHistory>
}
