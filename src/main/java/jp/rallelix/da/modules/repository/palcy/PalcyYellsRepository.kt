/*
 * Exchanges yell items and reads yell content through the API, then writes the returned yell count
 * into the stats DAO. That keeps the stored count in step with the server.
 */
package jp.rallelix.da.modules.repository.palcy

import api.YellItemApi
import app.database.dao.UserStatsDao
import app.repository.YellRepository
import jp.rallelix.da.modules.model.palcy.ExchangeYellItemResult
import jp.rallelix.da.modules.model.palcy.YellContent
import jp.rallelix.da.modules.model.palcy.YellDetail

class PalcyYellsRepository(
        private val yellService: YellItemApi,
        private val statsDao: UserStatsDao
) : YellRepository {
    override suspend fun exchangeYellItem(yellItemId: String, unit: Int): ExchangeYellItemResult {
        val result = ExchangeYellItemResult(yellService.postExchangeYellItem(yellItemId, unit))
        // Runs only after the post returns, so a failing exchange leaves the stored count
        // unchanged.
        statsDao.updateYell(result.remainYell)
        return result
    }

    override suspend fun getYellContent(): YellContent {
        val yellContent = YellContent(yellService.getYellContent())
        statsDao.updateYell(yellContent.yell)
        return yellContent
    }

    override suspend fun getYellDetail(yellItemId: String): YellDetail {
        // Reusing getYellContent also refreshes the stored count before the item lookup, even when
        // the id is missing.
        val content = getYellContent()
        return YellDetail(content.yell, content.yellItems.find { it.id == yellItemId } ?: throw Exception("Not Found YellItem (id=$yellItemId)"))
    }
}
