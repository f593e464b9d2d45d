/*
 * Room access to a stored LocalAppUpdate row, read one at a time; inserts replace a row with the
 * same key.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.localupdate.LocalAppUpdate

@Dao
interface AppUpdateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAppUpdate(appUpdate: LocalAppUpdate)

    /**
     * limit 1 returns the first row found, or null when the table is empty.
     */
    @Query("select * from LocalAppUpdate limit 1")
    suspend fun loadAppUpdate(): LocalAppUpdate?
}
