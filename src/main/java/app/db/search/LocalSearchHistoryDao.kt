/*
 * Room access to stored search history. Collectors get a Flow of the list sorted newest timestamp
 * first, and suspend calls add, remove or clear rows.
 */
package app.db.search

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import app.localdb.LocalSearchHistory

@Dao
interface LocalSearchHistoryDao {
    @Query("select * from LocalSearchHistory order by timestamp desc")
    fun observeHistory(): Flow<List<LocalSearchHistory>>

    /**
     * With REPLACE, a row whose primary key already exists is overwritten instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg history: LocalSearchHistory)

    @Delete
    suspend fun delete(history: LocalSearchHistory)

    @Query("delete from LocalSearchHistory")
    suspend fun deleteAll()
}
