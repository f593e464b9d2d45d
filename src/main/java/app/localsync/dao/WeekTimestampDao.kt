/*
 * Blocking Room access to week timestamps: it fetches the newest row or null and inserts with
 * replace-on-conflict, so by Room's default rules callers must stay off the main thread.
 */
package app.localsync.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import o6.LocalSerializationWeekTimestamp

@Dao
interface WeekTimestampDao {
    @Query(
        value = "select * from LocalSerializationWeekTimestamp order by timestamp desc limit 1"
    )
    fun findLatestWeekTimestamp(): LocalSerializationWeekTimestamp?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWeekTimestamp(local: LocalSerializationWeekTimestamp)
}
