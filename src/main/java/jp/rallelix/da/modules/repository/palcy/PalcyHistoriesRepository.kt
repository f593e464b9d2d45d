/*
 * Fetches paged expense, coin, gift and purchase histories from the history API and exposes them
 * through the app's history repository interface. The two coin-history methods switch to the IO
 * dispatcher, merge each new page into a shared cached list and return the result in a Result, so
 * callers page forward by calling them repeatedly. The expense and gift methods map one page and
 * return it directly.
 */
package jp.rallelix.da.modules.repository.palcy

import api.HistoryApi
import jp.rallelix.da.modules.model.palcy.GiftHistory
import jp.rallelix.da.modules.model.palcy.histories.ExpenseCoinHistoriesDetail
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistoriesDetail
import jp.rallelix.da.modules.model.palcy.histories.PurchaseCoinHistoriesDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.result.Result

class PalcyHistoriesRepository(
    private val historiesService: HistoryApi
) : app.repository.HistoryApi {

    /**
     * These caches sit in the companion object, so every instance of the repository shares and
     * grows the same two lists.
     */
    companion object {
        private var expenseCoinHistoriesDetailCache: ExpenseCoinHistoriesDetail? = null
        private var purchaseCoinHistoriesDetailCache: PurchaseCoinHistoriesDetail? = null
    }

    override suspend fun getExpenseCoinHistoriesDetail(page: Int?): Result<ExpenseCoinHistoriesDetail> {
        return withContext(Dispatchers.IO) {
            try {
                val response = historiesService.getExpenseCoinHistories(page)
                var histories = ExpenseCoinHistoriesDetail(response)
                // Append the new page to the cached pages, dropping duplicates
                if (expenseCoinHistoriesDetailCache != null)
                    // Cached items stay first and a duplicate keeps its earlier position, so cache
                    // [a, b] plus page [b, c] gives [a, b, c]; the paging key always comes from
                    // the page just fetched.
                    histories = expenseCoinHistoriesDetailCache!!.copy(
                        histories = (expenseCoinHistoriesDetailCache!!.histories + histories.histories).distinct(),
                        nextPagingKey = histories.nextPagingKey
                    )
                expenseCoinHistoriesDetailCache = histories
                Result(expenseCoinHistoriesDetailCache)
            } catch (e: Exception) {
                // A failing call or mapping returns the exception inside a Result and leaves the
                // cache as it was, since the assignment above never ran.
                Result(null, e)
            }
        }
    }

    /**
     * Unlike the coin-history methods, this keeps no cache, stays on the caller's dispatcher and
     * lets exceptions reach the caller.
     */
    override suspend fun getExpenseHistories(nextPagingKey: Long?): ExpenseHistoriesDetail {
        val response = historiesService.getExpenseHistories(nextPagingKey)
        val history = ExpenseHistoriesDetail(response)
        return history
    }

    override suspend fun getPurchaseCoinHistoriesDetail(page: Int?): Result<PurchaseCoinHistoriesDetail> {
        return withContext(Dispatchers.IO) {
            try {
                val response = historiesService.getPurchaseCoinHistories(page)
                var histories = PurchaseCoinHistoriesDetail(response)
                // Append the new page to the cached pages, dropping duplicates
                if (purchaseCoinHistoriesDetailCache != null)
                    histories = purchaseCoinHistoriesDetailCache!!.copy(
                        histories = (purchaseCoinHistoriesDetailCache!!.histories + histories.histories).distinct(),
                        nextPagingKey = histories.nextPagingKey
                    )
                purchaseCoinHistoriesDetailCache = histories
                Result(purchaseCoinHistoriesDetailCache)
            } catch (e: Exception) {
                Result(null, e)
            }
        }
    }

    /**
     * Each call maps only the requested page; nothing here merges it with earlier pages.
     */
    override suspend fun getUpdatedGiftHistories(nextPagingKey: String?): List<GiftHistory> {
        val response = historiesService.getGiftHistories(nextPagingKey)
        return response.giftHistories.map { GiftHistory(it) }
    }
}
