/*
 * Room access with one suspend insert for LocalFinishReadEpisode rows, where a duplicate primary
 * key replaces the stored row.
 */
package app.db.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.localdb.LocalFinishReadEpisode

@Dao
interface LocalSearchItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(local: LocalFinishReadEpisode)
}
