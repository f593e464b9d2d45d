/*
 * Declares Retrofit calls for buying coins: listing coin options, posting a charge request, and
 * fetching an offerwall.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.ChargesAndroidResponseV2
import jp.rallelix.da.modules.wrapper.ads.PurchaseCoinsResponseV2
import jp.rallelix.da.modules.wrapper.ads.RemoteChargeRequest
import jp.rallelix.da.modules.wrapper.ads.RemoteSkyflagOfferwallResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PurchaseApi {
    @GET("api/v2/purchase_coins")
    suspend fun getPurchaseCoins(): PurchaseCoinsResponseV2

    /**
     * The request object is sent as the body, converted by the Retrofit converter, not as form
     * fields.
     */
    @POST("api/v5/charges/android")
    suspend fun postChargesAndroid(@Body receipts: RemoteChargeRequest): ChargesAndroidResponseV2

    @GET("api/v1/offerwalls/skyflag")
    suspend fun getSkyflagOfferwall(): RemoteSkyflagOfferwallResponse
}
