/*
 * A Retrofit service, created in apiModule, whose one call fetches the limited-coin details from
 * the server.
 */
package df

import jp.rallelix.da.modules.model.remote.RemoteLimitedCoinsDetail
import retrofit2.http.GET

/**
 * 期間限定コイン
 */
interface LimitedCoinsService {
    @GET("api/v1/limited_coins")
    suspend fun getLimitedCoinsDetail(): RemoteLimitedCoinsDetail
}
