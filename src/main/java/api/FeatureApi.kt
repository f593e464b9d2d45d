/*
 * Fetches a feature or a newcomer feature by path id through Retrofit suspend GETs, and each id
 * type goes to its own path.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.RemoteFeature
import jp.rallelix.da.modules.wrapper.ads.RemoteNewcomerFeature
import retrofit2.http.GET
import retrofit2.http.Path

interface FeatureApi {
    @GET("api/v2/features/{id}")
    suspend fun getFeature(@Path("id") featureId: String): RemoteFeature

    @GET("api/v1/newcomer_features/{id}")
    suspend fun getNewcomerFeature(@Path("id") newcomerFeatureId: String): RemoteNewcomerFeature
}
