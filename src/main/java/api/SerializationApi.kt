package api

import jp.rallelix.da.modules.wrapper.ads.RemoteSimulMagazinesResponse
import jp.rallelix.da.modules.wrapper.ads.SerializationResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Serialization related service interface.
 */
interface SerializationApi {

    /**
     * Get serialization list.
     *
     * @return serialization list.
     */
    @GET("api/v1/serializations")
    suspend fun getSerializations(): SerializationResponse

    /**
     * Get simul magazine.
     *
     * @param magazineId magazine id.
     * @return simul magazine.
     */
    @GET("api/v1/simul_magazines/{id}/")
    suspend fun getSimulMagazine(@Path("id") magazineId: String): RemoteSimulMagazinesResponse

}
