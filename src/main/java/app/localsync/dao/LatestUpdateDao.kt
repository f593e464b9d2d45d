/*
 * Room access to magazine latest-update records: it reads the row with the newest timestamp and
 * inserts rows, replacing any row with a matching primary key.
 */
package app.localsync.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import o6.LocalSerializationMagazineLatestUpdated

@Dao
interface LatestUpdateDao {
    @Query(
        value = "select * from LocalSerializationMagazineLatestUpdated order by latestUpdateTimestamp desc limit 1"
    )
    /**
     * Returns null when the table has no rows.
     */
    suspend fun findLatestUpdate(): LocalSerializationMagazineLatestUpdated?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUpdate(local: LocalSerializationMagazineLatestUpdated)
}
