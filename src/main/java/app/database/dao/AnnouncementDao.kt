/*
 * Room access to the LocalAnnouncement table, offered both as a Flow that re-emits on change and
 * as one-shot suspend loads, plus an insert that replaces on conflict.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.entity.LocalAnnouncement
import kotlinx.coroutines.flow.Flow

@Dao
interface AnnouncementDao {
    @get:Query("select * from LocalAnnouncement")
    val announcements: Flow<List<LocalAnnouncement>>

    /**
     * REPLACE overwrites a stored row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnnouncement(localAnnouncement: LocalAnnouncement)

    @Query("select * from LocalAnnouncement where id = :id")
    suspend fun loadAnnouncement(id: String): LocalAnnouncement?

    @Query("select * from LocalAnnouncement")
    suspend fun loadAnnouncements(): List<LocalAnnouncement>
}
