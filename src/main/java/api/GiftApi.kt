/*
 * Declares Retrofit calls for gifts: stats, the gift list, and receiving either one gift by id or
 * all of them at once.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.RemoteGiftReceiveResponseV2
import jp.rallelix.da.modules.wrapper.ads.RemoteGiftsReceiveResponseV2
import jp.rallelix.da.modules.wrapper.ads.RemoteGiftsResponse
import jp.rallelix.da.modules.wrapper.ads.RemoteGiftsStats
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface GiftApi {
    @GET("api/v1/gifts/stats")
    suspend fun getGiftStats(): RemoteGiftsStats

    @GET("api/v1/gifts")
    suspend fun getGifts(): RemoteGiftsResponse

    /**
     * The single receive call takes the gift id in its path, while the bulk call sends no
     * parameters.
     */
    @POST("api/v3/gifts/{id}/receive")
    suspend fun postReceiveGift(@Path("id") giftId: String): RemoteGiftReceiveResponseV2

    @POST("api/v3/gifts/receive")
    suspend fun postReceiveGifts(): RemoteGiftsReceiveResponseV2
}
