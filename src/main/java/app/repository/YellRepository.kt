/*
 * Declares yell item operations: listing content, getting one item's detail by id, and exchanging
 * an item for a given unit count.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.ExchangeYellItemResult
import jp.rallelix.da.modules.model.palcy.YellContent
import jp.rallelix.da.modules.model.palcy.YellDetail

interface YellRepository {
    suspend fun getYellContent(): YellContent

    suspend fun getYellDetail(yellItemId: String): YellDetail

    suspend fun exchangeYellItem(yellItemId: String, unit: Int): ExchangeYellItemResult
}
