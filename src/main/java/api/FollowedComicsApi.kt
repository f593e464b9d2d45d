/*
 * Declares Retrofit GETs for the followed comics list and its limited variant, where order is
 * required.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.RemoteFollowsComicsResponseV5
import jp.rallelix.da.modules.wrapper.ads.RemoteLimitedFollowsComicsResponseV3
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Apis related with followed comics
 */
interface FollowedComicsApi {
    /**
     * The trailing slash stays part of the request URL.
     */
    @GET("api/v5/follows/comics/")
    suspend fun getFollowedComics(): RemoteFollowsComicsResponseV5

    @GET("api/v5/follows/comics/limited")
    suspend fun getLimitedFollowedComics(@Query("order") order: String): RemoteLimitedFollowsComicsResponseV3
}
