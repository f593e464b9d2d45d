/*
 * Fetches discovery conditions through one Retrofit suspend GET that returns the parsed body.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.DiscoveryConditionsV4Response
import retrofit2.http.GET

interface DiscoveryApi {
    @GET("api/v4/discovery/conditions")
    suspend fun getDiscoveryConditions(): DiscoveryConditionsV4Response
}
