/*
 * Room access to the LocalUserId table: a batch insert that replaces rows with clashing keys, and
 * a read of every row, both suspending.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.localuser.LocalUserId

@Dao
interface UserIdDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserIds(userIds: Array<LocalUserId>)

    @Query("select * from LocalUserId")
    suspend fun getAllUserIds(): List<LocalUserId>
}
