/*
 * Declares Retrofit calls that list yell items and exchange one item by id.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.ExchangedYellItemResponse
import jp.rallelix.da.modules.wrapper.ads.YellItemsResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface YellItemApi {
    @GET("api/v1/yell_items")
    suspend fun getYellContent(): YellItemsResponse

    /**
     * unit is sent as a form field in decimal text, so 3 becomes unit=3.
     */
    @FormUrlEncoded
    @POST("api/v2/yell_items/{id}/exchange")
    suspend fun postExchangeYellItem(
        @Path("id") yellItemId: String,
        @Field("unit") unit: Int
    ): ExchangedYellItemResponse
}
