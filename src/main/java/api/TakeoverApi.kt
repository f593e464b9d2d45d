package api

import jp.rallelix.da.modules.wrapper.ads.RemoteTakeoverConfirmResult
import jp.rallelix.da.modules.wrapper.ads.RemoteTakeoverInformation
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 引き継ぎ関連API
 */
interface TakeoverApi {

    /**
     * 引き継ぎコード発行
     */
    @POST("api/v2/takeovers/generate_code")
    suspend fun generateTakeoverCode(): RemoteTakeoverInformation

    /**
     * 引き継ぎ情報取得
     */
    @GET("api/v2/takeovers")
    suspend fun getTakeoverInformation(): RemoteTakeoverInformation

    /**
     * [takeoverId]/[password]で引き継ぎを実行
     */
    @FormUrlEncoded
    @POST("api/v2/takeovers/execute")
    suspend fun executeTakeover(@Field("takeover_id") takeoverId: String, @Field("password") password: String)

    /**
     * [takeoverId]/[password]で引き継ぎを確認
     */
    @FormUrlEncoded
    @POST("api/v2/takeovers/confirm")
    suspend fun confirmTakeover(@Field("takeover_id") takeoverId: String, @Field("password") password: String): RemoteTakeoverConfirmResult

    /**
     * 引き継ぎパスワードを登録
     */
    @FormUrlEncoded
    @POST("api/v2/takeovers/password")
    suspend fun setTakeoverPassword(@Field("password") password: String): RemoteTakeoverInformation

}
