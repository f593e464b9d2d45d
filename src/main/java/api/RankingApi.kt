package api

import jp.rallelix.da.modules.wrapper.ads.RemoteRankingsResponse
import retrofit2.http.GET

/**
 * Service Interface for ranking related requests.
 */
interface RankingApi {

    /**
     * Get json list of available rankings
     */
    @GET("api/v3/rankings")
    suspend fun getRankings(): RemoteRankingsResponse

}
