/*
 * Reads the yell use history one page at a time and updates the nickname through Retrofit.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.ProfileYellUseHistoriesResponse
import jp.rallelix.da.modules.wrapper.ads.RemoteUserProfile
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface ProfileApi {

    /**
     * offset is sent as a query parameter, so the caller chooses where each page starts.
     */
    @GET("api/v1/yell_use_histories")
    suspend fun getYellUseHistories(@Query("offset") offset: Int): ProfileYellUseHistoriesResponse

    /**
     * ニックネーム変更
     */
    @FormUrlEncoded
    @PUT("api/v1/profiles")
    suspend fun updateNickname(@Field("nickname") nickname: String): RemoteUserProfile

}
