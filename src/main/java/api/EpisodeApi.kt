/*
 * Declares the Retrofit suspend calls for one episode, identified by its path id: metadata and
 * contents, likes, trial finish, purchase confirm and buy, rewards, and comments. Each call
 * returns the parsed body or throws when the request fails.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.EpisodeCommentResponse
import jp.rallelix.da.modules.wrapper.ads.EpisodeCommentsResponse
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisode
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeBuyConfirmV2
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeBuyResultV2
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeContents
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeLikable
import jp.rallelix.da.modules.wrapper.ads.RemoteEpisodeLikeResultV2
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EpisodeApi {
    @GET("api/v2/episodes/{id}")
    suspend fun getEpisode(@Path(value = "id") episodeId: String): RemoteEpisode

    @GET("api/v2/episodes/{id}/contents")
    suspend fun getEpisodeContents(@Path("id") episodeId: String): RemoteEpisodeContents

    @POST("api/v4/episodes/{id}/like")
    suspend fun postEpisodeLike(@Path(value = "id") episodeId: String): RemoteEpisodeLikeResultV2

    /**
     * Returns nothing, so callers see only completion or a thrown exception.
     */
    @POST("api/v1/episodes/{id}/finish_trial")
    suspend fun finishEpisodeTrial(@Path(value = "id") episodeId: String)

    @GET("api/v4/episodes/{id}/buy/confirm")
    suspend fun getEpisodeBuyConfirm(@Path(value = "id") episodeId: String): RemoteEpisodeBuyConfirmV2

    /**
     * postEpisodeBuy and postEpisodeReward both decode into RemoteEpisodeBuyResultV2, so callers
     * can handle either result the same way.
     */
    @POST("api/v5/episodes/{id}/buy")
    suspend fun postEpisodeBuy(@Path(value = "id") episodeId: String): RemoteEpisodeBuyResultV2

    /**
     * Popular comments page by offset, while the plain comment list pages by since_id. A null
     * value leaves the parameter out of the URL.
     */
    @GET("api/v2/episodes/{id}/comments_by_popular")
    suspend fun getPopularEpisodeComments(
        @Path(value = "id") episodeId: String,
        @Query("offset") offset: String?
    ): EpisodeCommentsResponse

    @POST("api/v3/episodes/{id}/reward")
    suspend fun postEpisodeReward(@Path("id") episodeId: String): RemoteEpisodeBuyResultV2

    @GET("api/v2/episodes/{id}/comments")
    suspend fun getEpisodeComments(
        @Path(value = "id") episodeId: String,
        @Query("since_id") sinceId: String?
    ): EpisodeCommentsResponse

    /**
     * The body is form-encoded: commentText is sent as the text field, and Retrofit URL-encodes
     * it.
     */
    @FormUrlEncoded
    @POST("api/v3/episodes/{id}/comments")
    suspend fun postEpisodeComment(
        @Path(value = "id") episodeId: String,
        @Field("text") commentText: String
    ): EpisodeCommentResponse

    @GET("api/v2/episodes/{id}/likable")
    suspend fun getEpisodeLikable(@Path(value = "id") episodeId: String): RemoteEpisodeLikable
}
