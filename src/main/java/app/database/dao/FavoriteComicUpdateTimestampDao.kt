/*
 * Room access to two timestamp tables: favorite-comic update timestamps, observed as a Flow and
 * replaced as a whole, and comic-detail opened timestamps, loaded and bulk-inserted with replace
 * on conflict.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.local.LocalComicDetailOpenedTimestamp
import app.local.LocalFavoriteComicUpdateTimestamp
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteComicUpdateTimestampDao {
    /**
     * The Flow emits the full list again whenever the table changes.
     */
    @Query("select * from LocalFavoriteComicUpdateTimestamp")
    fun observeTimestamps(): Flow<List<LocalFavoriteComicUpdateTimestamp>>

    @Query("select * from LocalComicDetailOpenedTimestamp")
    suspend fun loadComicDetailOpenedTimestamps(): List<LocalComicDetailOpenedTimestamp>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertComicDetailOpenedTimestamps(timestamps: List<LocalComicDetailOpenedTimestamp>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTimestamps(timestamps: List<LocalFavoriteComicUpdateTimestamp>)

    @Query("delete from LocalFavoriteComicUpdateTimestamp")
    suspend fun deleteAllTimestamps()

    /**
     * Runs as one transaction: if insertTimestamps throws, the delete is rolled back, and on
     * success the table holds only the given rows; an empty list leaves it empty.
     */
    @Transaction
    suspend fun replaceAllTimestamps(timestamps: List<LocalFavoriteComicUpdateTimestamp>) {
        deleteAllTimestamps()
        insertTimestamps(timestamps)
    }

    @Query("delete from LocalFavoriteComicUpdateTimestamp where comicId = :comicId")
    suspend fun deleteTimestamp(comicId: String)
}
