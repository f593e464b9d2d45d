/*
 * Declares Retrofit GETs for gift, coin expense, expense and coin purchase histories, each paged
 * by last_id.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.ExpensesHistoriesResponse
import jp.rallelix.da.modules.wrapper.ads.GiftHistoriesResponse
import jp.rallelix.da.modules.wrapper.ads.RemoteExpenseCoinHistoriesDetail
import jp.rallelix.da.modules.wrapper.ads.RemotePurchaseCoinHistoriesDetail
import retrofit2.http.GET
import retrofit2.http.Query

interface HistoryApi {
    @GET("api/v1/histories/gifts")
    suspend fun getGiftHistories(@Query("last_id") nextPagingKey: String?): GiftHistoriesResponse

    /**
     * The paging key type differs per call (String, Int or Long). Retrofit writes it as decimal
     * text, so 42 becomes last_id=42, and null omits the parameter.
     */
    @GET("api/v1/histories/coins/expenses")
    suspend fun getExpenseCoinHistories(@Query("last_id") nextPagingKey: Int?): RemoteExpenseCoinHistoriesDetail

    @GET("api/v1/histories/expenses")
    suspend fun getExpenseHistories(@Query("last_id") nextPagingKey: Long?): ExpensesHistoriesResponse

    @GET("api/v1/histories/coins/purchases")
    suspend fun getPurchaseCoinHistories(@Query("last_id") nextPagingKey: Int?): RemotePurchaseCoinHistoriesDetail
}
