/*
 * Stores YellItem objects in Room as two tables: LocalYellItem rows and LocalYellInformation rows
 * linked by yellItemId. Writes convert each YellItem into both row types, and reads merge them
 * back through asYellItem. The bulk update replaces both tables completely, while the single-item
 * update touches only that item. The @Transaction default methods run their delete-then-insert
 * steps atomically.
 */
package jp.rallelix.da.modules.database.interfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import jp.rallelix.da.modules.database.model.yell.LocalYellItem
import jp.rallelix.da.modules.model.palcy.YellItem
import yell.LocalYellInformation

@Dao
interface YellDao {
  @Query("select * from LocalYellInformation where yellItemId = :yellItemId")
  suspend fun getYellInformations(yellItemId: String): List<LocalYellInformation>

  @Query("select * from LocalYellItem where id = :yellItemId")
  suspend fun getLocalYellItem(yellItemId: String): LocalYellItem

  @Transaction
  suspend fun updateYellItems(items: List<YellItem>) {
    val localYellItems = items.map {
      LocalYellItem(it)
    }
    // Information rows are rewritten before the item rows, all inside this one transaction.
    updateYellInformationList(items)
    // Clearing the table first means items missing from the new list disappear rather than
    // lingering.
    deleteAllLocalYellItems()
    insertLocalYellItems(*localYellItems.toTypedArray())
  }

  @Transaction
  suspend fun updateYellInformationList(items: List<YellItem>) {
    val list = ArrayList<LocalYellInformation>()
    items.forEach {
      val information = it.information.map { info ->
        LocalYellInformation(it.id, info)
      }
      list.addAll(information)
    }
    // The whole table is cleared, not per item, so information for dropped items is removed too.
    deleteAllYellInformations()
    insertYellInformations(*list.toTypedArray())
  }

  @Transaction
  suspend fun updateYellItem(item: YellItem) {
    val localYellItem = LocalYellItem(item)
    updateYellInformation(item)
    // Nothing is deleted first; REPLACE overwrites only a conflicting row and leaves other items
    // intact.
    insertLocalYellItems(localYellItem)
  }

  @Transaction
  suspend fun getYellItem(yellItemId: String): YellItem {
    val localYellItem = getLocalYellItem(yellItemId)
    val yellInfo = getYellInformations(yellItemId)
    return localYellItem.asYellItem(yellInfo)
  }

  @Transaction
  suspend fun updateYellInformation(item: YellItem) {
    val info = item.information.map {
      LocalYellInformation(item.id, it)
    }
    // Deleting first drops entries no longer in item.information, which REPLACE alone would keep.
    deleteYellInformations(item.id)
    insertYellInformations(*info.toTypedArray())
  }

  @Query("delete from LocalYellInformation")
  suspend fun deleteAllYellInformations()

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertYellInformations(vararg yells: LocalYellInformation)

  @Query("delete from LocalYellItem")
  suspend fun deleteAllLocalYellItems()

  @Query("delete from LocalYellInformation where yellItemId = :yellItemId")
  suspend fun deleteYellInformations(yellItemId: String)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertLocalYellItems(vararg items: LocalYellItem)
}
