/*
 * Declares the Retrofit suspend calls for comics: magazine listings, follow state, search, detail,
 * episode pages, recommendations, advertises and the Dalrero methods, which map to the fanletters
 * paths. Each call returns the parsed body and throws when the request fails. Optional query
 * parameters passed as null are left out of the URL.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.AdvertisesResponse
import jp.rallelix.da.modules.wrapper.ads.ComicEpisodesResponse
import jp.rallelix.da.modules.wrapper.ads.RemoteComicDetail
import jp.rallelix.da.modules.wrapper.ads.RemoteComicFollowResult
import jp.rallelix.da.modules.wrapper.ads.RemoteComicRecommend
import jp.rallelix.da.modules.wrapper.ads.RemoteDalreroDetail
import jp.rallelix.da.modules.wrapper.ads.RemoteDalreroPostResult
import jp.rallelix.da.modules.wrapper.ads.RemoteFinishReadingRecommendResponse
import jp.rallelix.da.modules.wrapper.ads.RemoteMagazineComicsDetail
import jp.rallelix.da.modules.wrapper.ads.RemoteOnboardingRecommendsResponse
import jp.rallelix.da.modules.wrapper.ads.RemoteReadComicsResponseV2
import jp.rallelix.da.modules.wrapper.ads.RemoteSearchComicsResult
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ComicApi {
    @GET("api/v1/magazines/{id}/comics")
    suspend fun getMagazineComics(@Path("id") magazineId: String): RemoteMagazineComicsDetail

    /**
     * Returns nothing, so a caller learns only whether the report completed or threw.
     */
    @POST("api/v1/fanletters/{id}/report")
    suspend fun reportDalrero(@Path("id") dalreroId: String)

    @GET("api/v2/follows/read_comics")
    suspend fun getReadComics(): RemoteReadComicsResponseV2

    /**
     * オンボーディングのレコメンド取得
     */
    @GET("api/v1/comics/onboarding_recommends")
    suspend fun getOnboardingRecommends(): RemoteOnboardingRecommendsResponse

    @GET("api/v1/comics/recommend")
    suspend fun getComicRecommend(): RemoteComicRecommend

    /**
     * followComic and unfollowComic share one path and differ only by POST versus DELETE, and both
     * return a follow result.
     */
    @POST("api/v3/comics/{id}/follow")
    suspend fun followComic(@Path("id") comicId: String): RemoteComicFollowResult

    @DELETE("api/v3/comics/{id}/follow")
    suspend fun unfollowComic(@Path("id") comicId: String): RemoteComicFollowResult

    @GET("api/v1/comics/search")
    suspend fun searchComics(@Query("keyword") keyword: String): RemoteSearchComicsResult

    /**
     * A null userHash leaves user_hash off the query, so the same path serves requests with and
     * without it.
     */
    @GET("api/v4/comics/{id}")
    suspend fun getComicDetail(
        @Path("id") comicId: String,
        @Query("user_hash") userHash: String?
    ): RemoteComicDetail

    /**
     * The body is form-encoded. A null episodeId leaves episode_id out of the body, and the two
     * flags are sent as the strings true or false.
     */
    @FormUrlEncoded
    @POST("api/v1/comics/{id}/fanletters")
    suspend fun postDalrero(
        @Path("id") comicId: String,
        @Field("episode_id") episodeId: String?,
        @Field("message") message: String,
        @Field("is_allow") isAllowPublished: Boolean,
        @Field("is_spoiler") isSpoiler: Boolean
    ): RemoteDalreroPostResult

    @GET("api/v2/comics/{id}/fanletters")
    suspend fun getComicDalreroDetail(
        @Path(value = "id") comicId: String,
        @Query("last_id") lastDalreroId: String?
    ): RemoteDalreroDetail

    /**
     * Both lastSequence and order are optional; for example, passing null for both sends only the
     * path, with no query string.
     */
    @GET("api/v4/comics/{id}/episodes")
    suspend fun getComicEpisodes(
        @Path("id") comicId: String,
        @Query("last_sequence") lastSequence: String?,
        @Query("order") order: String?,
    ): ComicEpisodesResponse

    @GET("api/v1/comics/advertises")
    suspend fun getComicAdvertises(): AdvertisesResponse

    @GET("api/v1/comics/{id}/finish_reading_recommend")
    suspend fun getFinishReadingRecommend(@Path("id") comicId: String): RemoteFinishReadingRecommendResponse
}
