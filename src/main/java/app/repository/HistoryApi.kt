/*
 * Suspending, paged lookups of gift, expense, coin expense and coin purchase histories, where each
 * takes a nullable paging key whose type differs per history.
 */
package app.repository

import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.GiftHistory
import jp.rallelix.da.modules.model.palcy.histories.ExpenseCoinHistoriesDetail
import jp.rallelix.da.modules.model.palcy.histories.ExpenseHistoriesDetail
import jp.rallelix.da.modules.model.palcy.histories.PurchaseCoinHistoriesDetail

interface HistoryApi {
    suspend fun getUpdatedGiftHistories(nextPagingKey: String?): List<GiftHistory>

    suspend fun getExpenseHistories(nextPagingKey: Long?): ExpenseHistoriesDetail

    /**
     * The two coin histories come back wrapped in Result, unlike the gift and expense calls above,
     * which return their model directly.
     */
    suspend fun getExpenseCoinHistoriesDetail(nextPagingKey: Int?): Result<ExpenseCoinHistoriesDetail>

    suspend fun getPurchaseCoinHistoriesDetail(
        nextPagingKey: Int?
    ): Result<PurchaseCoinHistoriesDetail>
}
