/*
 * Room access to per-comic LocalComicTicketRestoredNotificationState rows, looked up and deleted
 * by comicId, with an insert that replaces on key conflict.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.notification.state.LocalComicTicketRestoredNotificationState

@Dao
interface ComicTicketRestoredNotificationDao {
    /**
     * Returns null when no state is stored for the comic.
     */
    @Query("select * from LocalComicTicketRestoredNotificationState where comicId = :comicId")
    suspend fun loadState(comicId: String): LocalComicTicketRestoredNotificationState?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertState(state: LocalComicTicketRestoredNotificationState)

    /**
     * Deleting a comicId that has no row changes nothing.
     */
    @Query("delete from LocalComicTicketRestoredNotificationState where comicId = :comicId")
    suspend fun deleteState(comicId: String)
}
