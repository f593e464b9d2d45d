/*
 * Reads the user's stats and coin totals with two GET calls that take no arguments.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.RemoteUserCoin
import jp.rallelix.da.modules.wrapper.ads.RemoteUserStatsV2
import retrofit2.http.GET

interface UserStatsApi {

    /**
     * Stats use the v2 path, while coins stay on v1.
     */
    @GET("api/v2/stats")
    suspend fun getUserStats(): RemoteUserStatsV2

    /**
     * コイン情報取得
     */
    @GET("api/v1/stats/coins")
    suspend fun getUserCoins(): RemoteUserCoin

}
