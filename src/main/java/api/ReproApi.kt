package api

import jp.rallelix.da.modules.wrapper.ads.ReproUserProfilesAfterBuyResponse
import retrofit2.http.GET

/**
 * リプロサービスのインターフェース
 */
interface ReproApi {

    /**
     * 購入後のユーザープロフィール取得
     */
    @GET("api/v1/repros/user_profiles/after_buy")
    suspend fun getUserProfilesAfterBuy(): ReproUserProfilesAfterBuyResponse

}
