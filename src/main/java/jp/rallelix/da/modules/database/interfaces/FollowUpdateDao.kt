/*
 * Caches follow data in three Room tables: one follow update row, one total comic count row, and a
 * list of followed comic entities. Each table has a read query and an update method that replaces
 * its contents by deleting and then inserting inside one transaction, so a failure partway through
 * rolls back instead of leaving the table empty.
 */
package jp.rallelix.da.modules.database.interfaces

import ac.FollowAllComicCount
import ac.FollowComicEntity
import ac.FollowUpdate
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import jp.rallelix.da.modules.model.palcy.FollowComicSummary

/**
 * フォロー更新情報を扱うDAO
 */
@Dao
interface FollowUpdateDao {
    // FollowUpdate

    @Query("select * from LocalFollowUpdate limit 1")
    suspend fun getFollowUpdate(): FollowUpdate?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFollowUpdate(value: FollowUpdate)

    @Query("delete from LocalFollowUpdate")
    suspend fun deleteFollowUpdate()

    /**
     * Clearing first keeps a single row, since the read takes only the first row and REPLACE
     * overwrites only on a key conflict.
     */
    @Transaction
    suspend fun updateFollowUpdate(value: FollowUpdate) {
        deleteFollowUpdate()
        insertFollowUpdate(value)
    }

    // FollowAllComicCount

    @Query("select * from LocalFollowAllComicCount limit 1")
    suspend fun getFollowAllComicCount(): FollowAllComicCount?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFollowAllComicCount(value: FollowAllComicCount)

    @Query("delete from LocalFollowAllComicCount")
    suspend fun deleteFollowAllComicCount()

    @Transaction
    suspend fun updateFollowAllComicCount(value: FollowAllComicCount) {
        deleteFollowAllComicCount()
        insertFollowAllComicCount(value)
    }

    // FollowComicSummaryUpdate

    @Query("select * from LocalFollowComicSummaryUpdate")
    suspend fun getFollowComicSummaryUpdates(): List<FollowComicEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFollowComicSummaryUpdates(values: List<FollowComicEntity>)

    @Query("delete from LocalFollowComicSummaryUpdate")
    suspend fun deleteFollowComicSummaryUpdates()

    /**
     * Maps summaries to entities before deleting; an empty list leaves the table empty.
     */
    @Transaction
    suspend fun updateFollowSummaryUpdate(values: List<FollowComicSummary>) {
        val entities = values.map { FollowComicEntity(it) }
        deleteFollowComicSummaryUpdates()
        insertFollowComicSummaryUpdates(entities)
    }
}
