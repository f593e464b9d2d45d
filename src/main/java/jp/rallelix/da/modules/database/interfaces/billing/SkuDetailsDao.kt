/*
 * Room DAO that replaces the stored SKU list wholesale: updateSkuHolder wraps each holder, sorts
 * the results by sort key, clears the table, inserts the sorted list and returns that same list to
 * the caller.
 */
package jp.rallelix.da.modules.database.interfaces.billing

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import billing.SortableSkuDetails
import jp.rallelix.da.modules.model.palcy.SkuHolder

@Dao
interface SkuDetailsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(skuDetailsList: List<SortableSkuDetails>)

    @Query("delete from LocalSkuDetails")
    suspend fun deleteAll()

    @Transaction
    suspend fun updateSkuHolder(skuDetailsList: List<SkuHolder>): List<SortableSkuDetails> {
        val localSkuDetailsList = skuDetailsList.map {
            SortableSkuDetails(it)
        }.sortedBy(SortableSkuDetails::getSortKey)
        // The delete and the insert run inside one transaction, so if the insert fails the delete
        // is rolled back too.
        deleteAll()
        insertAll(localSkuDetailsList)
        return localSkuDetailsList
    }
}
