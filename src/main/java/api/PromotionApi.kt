/*
 * Declares one Retrofit suspend call that GETs the promotions' details.
 */
package api

import jp.rallelix.da.modules.model.remote.RemotePromotionDetail
import retrofit2.http.GET

/**
 * プロモーション
 */
interface PromotionApi {
    @GET("api/v1/promotions")
    suspend fun getPromotions(): RemotePromotionDetail
}
