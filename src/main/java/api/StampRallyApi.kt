/*
 * Fetches stamp rally sheets by GET, either the full list or one sheet by id.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.RemoteStampRallySheet
import jp.rallelix.da.modules.wrapper.ads.RemoteStampRallySheets
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Service Interface for stamp rally related requests.
 */
interface StampRallyApi {

    /**
     * Retrofit URL-encodes id into the {id} segment of the path.
     */
    @GET("api/v1/stamprally_sheets/{id}")
    suspend fun getStampRallySheet(@Path("id") id: String): RemoteStampRallySheet

    @GET("api/v1/stamprally_sheets")
    suspend fun getStampRallySheets(): RemoteStampRallySheets

}
