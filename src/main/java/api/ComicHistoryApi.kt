/*
 * Declares Retrofit suspend GETs for read history, recent comic history and the home layout.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.RemoteComicHistory
import jp.rallelix.da.modules.wrapper.ads.RemoteHomeLayout
import jp.rallelix.da.modules.wrapper.ads.RemoteReadComics
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Apis related with comic and history
 */
interface ComicHistoryApi {
    @GET("api/v1/histories/read_comics")
    suspend fun getReadHistory(): RemoteReadComics

    /**
     * group is a non-null String, so the group query is always sent.
     */
    @GET("api/v4/home")
    suspend fun getHomeLayout(@Query("group") group: String): RemoteHomeLayout

    @GET("api/v2/histories/recent_comics")
    suspend fun getRecentComicHistory(): RemoteComicHistory
}
