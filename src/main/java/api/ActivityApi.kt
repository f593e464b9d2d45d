/*
 * Declares Retrofit endpoints that report user actions to the server as POST requests; each one
 * suspends until the response arrives, and the id arguments fill the {id} path segment.
 */
package api

import jp.rallelix.da.modules.wrapper.ads.RemoteMissionSheetDetail
import jp.rallelix.da.modules.wrapper.ads.RemoteUserActivityFinishReadResultV2
import jp.rallelix.da.modules.wrapper.ads.RemoteUserLogin
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * ユーザーの行動に対してイベント送信
 */
interface ActivityApi {

    /**
     * Takes no arguments and parses the response into the login result.
     */
    @POST("api/v2/activities/login")
    suspend fun login(): RemoteUserLogin

    /**
     * コミックの共有
     */
    @POST("api/v1/activities/comics/{id}/share")
    suspend fun shareComic(@Path("id") comicId: String)

    /**
     * エピソードの読了
     */
    @POST("api/v4/activities/episodes/{id}/finish_reading_episode")
    suspend fun finishReadingEpisode(@Path("id") episodeId: String): RemoteUserActivityFinishReadResultV2

    /**
     * URLが開かれた事
     */
    @POST("api/v1/activities/missions/{id}/url_open")
    suspend fun openMissionUrl(@Path("id") missionId: String): RemoteMissionSheetDetail

}
